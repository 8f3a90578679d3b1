/*
 * Starts intents from the given activity to rate the app, open more apps, share text or copy it.
 * Every method dereferences the activity with !!, so a null activity throws on first use. Links
 * opened through open are only logged when no app can handle them.
 */
package com.app.tamildictionary.vutils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.app.tamildictionary.tml_customads.ads.UtilSharePref

/**
 * Rating, more apps, sharing and copying for a screen.
 */
class ShareHelper(private val activity: Activity?) {

    fun rateApp() {
        // Opens the store details page that appLink builds from this app's package name.
        open(appLink(activity!!))
    }

    fun moreApps() {
        // The link comes from the saved ad settings under MORE_APP.
        open(UtilSharePref.getString(UtilSharePref.MORE_APP))
    }

    fun shareText(text: String?) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // Wrapped in a chooser titled "Share via", so the user picks the target app.
        activity!!.startActivity(Intent.createChooser(send, "Share via"))
    }

    fun copyText(text: String?) {
        copyText(text, null)
    }

    fun copyText(text: String?, view: View?) {
        val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        MessageHelper.showMessage(activity, view, "Copied to clipboard")
    }

    private fun open(link: String) {
        try {
            activity!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        fun appLink(activity: Activity): String =
            "https://play.google.com/store/apps/details?id=" + activity.packageName
    }
}
