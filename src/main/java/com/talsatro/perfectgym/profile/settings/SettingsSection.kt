/*
 * A padded, clickable text row for the settings screen whose throttled clicks are exposed as one
 * shared stream.
 */
package com.talsatro.perfectgym.profile.settings

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * One tappable row of the settings screen; its title is the android:text of the layout.
 */
class SettingsSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * share lets several subscribers use a single click stream.
     */
    val eventS: Observable<Unit> = throttledClicks().share()

    init {
        // This is 16dp in pixels; at a density of 2.0 it gives 32 px on each side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        isClickable = true
        isFocusable = true
    }
}
