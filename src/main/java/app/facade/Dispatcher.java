package app.facade;

import request.Request;

/**
 * Turns each request into its Response.
 */
final class Dispatcher {
    private Dispatcher() {
    }

    static Response create(Request m) {
        return new Response(m, null);
    }

    static Response createWith(Context2 contx, Request m) {
        return new Response(m, contx);
    }
}
