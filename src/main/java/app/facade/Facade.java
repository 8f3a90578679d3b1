package app.facade;

import request.Request;

/**
 * Static entry points that pass each request straight to Dispatcher.
 */
public final class Facade extends BaseFacade {
    public static Response create(Request m) {
        return Dispatcher.create(m);
    }

    public static Response createWith(Context2 contx, Request m) {
        return Dispatcher.createWith(contx, m);
    }
}
