package app.facade;

import request.Request;

/**
 * What Dispatcher gives back: the request it handled and the context it was handled in, if any.
 */
public final class Response {
    public final Request request;
    public final Context2 context;

    Response(Request request, Context2 context) {
        this.request = request;
        this.context = context;
    }
}
