package app.facade;

/**
 * The context a request may be dispatched with.
 */
public class Context2 {
}
