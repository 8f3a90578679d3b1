/*
 * Checks that Facade.create keeps the same Request with a null context, and that createWith keeps
 * the same Context2 and Request instances.
 */
package com.app.tamildictionary

import app.facade.Context2
import app.facade.Facade
import org.junit.Assert.assertSame
import org.junit.Test
import request.Request

class FacadeTest {
    @Test
    fun facadeGivesResponseForRequestAndContext() {
        val req = Request()
        val ctx = Context2()
        val plain = Facade.create(req)
        assertSame(req, plain.request)
        assertSame(null, plain.context)
        val with = Facade.createWith(ctx, req)
        assertSame(req, with.request)
        assertSame(ctx, with.context)
    }
}
