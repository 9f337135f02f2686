/*
 * Base activity that ties Rx subscriptions to the activity's lifetime. Subclasses add them to
 * disposables, and onDestroy disposes every one.
 */
package com.talsatro.perfectgym

import android.view.View
import com.talsatro.perfectgym.util.PgAppCompatActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's screens. Subscriptions added to disposables end when the activity is destroyed.
 */
abstract class PgActivity : PgAppCompatActivity() {

    val disposables = CompositeDisposable()

    fun setContent(view: View) = setContentView(view)

    override fun onDestroy() {
        // Runs before super.onDestroy, so subscriptions stop before the activity is torn down.
        // clear keeps the container usable, unlike dispose.
        disposables.clear()
        super.onDestroy()
    }
}
