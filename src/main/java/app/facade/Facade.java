/*
 * Static entry points that pass a request, with or without a context, straight to Dispatcher and
 * return its Response unchanged.
 */
package app.facade;

import request.Request;

public final class Facade extends BaseFacade {
    public static Response create(Request request) {
        return Dispatcher.create(request);
    }

    /**
     * Same as create, but the caller also supplies the context Dispatcher receives.
     */
    public static Response createWith(Context2 context, Request request) {
        return Dispatcher.createWith(context, request);
    }
}
