package com.app.tamildictionary.vutils

import android.app.Activity

/**
 * Created by the home screen for its activity; it holds nothing else yet.
 */
class ActivityHelper(private val activity: Activity)
