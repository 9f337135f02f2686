/*
 * A FrameLayout that switches between its children. setSelected shows the children whose tag, read
 * as a string, equals the given tag, hides the rest, and emits non-null tags on selectedTabS.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * Shows only the child whose tag equals the selected tag; the others are GONE.
 */
class OneOfLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val selectedTagS: Relay<String> = PublishRelay.create()

    /**
     * Emits each tag passed to setSelected.
     */
    val selectedTabS: Observable<String> = selectedTagS

    fun setSelected(tag: String?) {
        // A null tag equals the null tag of an untagged child, so setSelected(null) shows every
        // untagged child and hides the tagged ones.
        for (index in 0 until childCount) getChildAt(index).let { it.visibility = if (it.tag?.toString() == tag) View.VISIBLE else View.GONE }
        // A null tag changes visibility but emits nothing.
        tag?.let(selectedTagS::accept)
    }
}
