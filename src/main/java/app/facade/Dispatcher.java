/*
 * Wraps a Request in a Response without acting on it; create leaves the context null, createWith
 * keeps the given one.
 */
package app.facade;

import request.Request;

/**
 * Turns each request into its Response.
 */
final class Dispatcher {
    private Dispatcher() {
    }

    static Response create(Request request) {
        return new Response(request, null);
    }

    static Response createWith(Context2 context, Request request) {
        return new Response(request, context);
    }
}
