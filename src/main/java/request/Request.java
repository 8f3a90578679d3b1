package request;

/**
 * A request handed to the facade.
 */
public class Request {
}
