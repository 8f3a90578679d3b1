package com.app.tamildictionary

import android.os.Looper
import common.UrlConstants
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The stand-in server the app's URL settings point at, and waiting for the app's callbacks. */
object TestSupport {
    val server: StandInServer by lazy {
        StandInServer.start().also {
            UrlConstants.BASE_URL = it.url()
            UrlConstants.TRANSLATE_URL = it.url()
        }
    }

    /** Runs the main looper until cond holds, for at most ten seconds. */
    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
