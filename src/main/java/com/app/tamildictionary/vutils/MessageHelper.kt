package com.app.tamildictionary.vutils

import android.content.Context
import android.view.View
import android.widget.Toast

object MessageHelper {
    /**
     * Shows text as a short toast; view is the control the message is about.
     */
    fun showMessage(context: Context?, view: View?, text: String) {
        Toast.makeText(context ?: view?.context, text, Toast.LENGTH_SHORT).show()
    }
}
