/*
 * Property delegates and small helpers that tie values to Android views. Each delegate takes a
 * function that returns the view, not the view itself, so the view is fetched on every read and
 * write. A property can therefore be declared before its view exists, as long as it isn't read or
 * written until then.
 */
package com.talsatro.perfectgym.util

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in a TextView's text; null text reads back as an empty string.
 */
class TextViewDelegate(private val view: () -> TextView) : ReadWriteProperty<Any?, String?> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String? = view().text.toString()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
        view().text = value
    }
}

/**
 * A Boolean property kept in a view's visibility: true is VISIBLE, false is GONE.
 */
class ViewVisibilityDelegate(private val view: () -> View) : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>) = view().visibility == View.VISIBLE

    /**
     * A false value gives GONE, not INVISIBLE. A view someone else set to INVISIBLE also reads
     * back as false.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = view().setVisible(value)
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun AppCompatActivity.showBackArrowInToolbar() {
    // Does nothing when the activity has no support action bar.
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}

/**
 * Hides the status bar, for screens that show their content edge to edge.
 */
fun Activity.setFullscreenMode() {
    // Adds the flag and never clears it, so the activity stays fullscreen afterwards.
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
