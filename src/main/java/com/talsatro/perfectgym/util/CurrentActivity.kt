/*
 * Holds the activity the app is showing, for code outside the lifecycle callbacks.
 */
package com.talsatro.perfectgym.util

import android.app.Activity

/**
 * The last resumed activity; it is dropped when that activity is destroyed. The lifecycle
 * callbacks of getLifecycleAppEvents keep it.
 */
internal var resumedActivity: Activity? = null

fun getCurrentActivity(): Activity? = resumedActivity
