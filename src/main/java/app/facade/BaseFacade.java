package app.facade;

/**
 * Common parent of the static facades.
 */
public abstract class BaseFacade {
}
