/*
 * Makes smooth scrolls on this vertical list stop with the target item at the top: each
 * smoothScrollToPosition call builds a fresh LinearSmoothScroller with a start snap, aims it at
 * the position and hands it to startSmoothScroll, while layout and instant scrolls stay as
 * LinearLayoutManager does them.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose smooth scrolls end with the target item at the top of the list.
 */
class StartLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Only the vertical preference is overridden, so a horizontal orientation keeps the
            // scroller's own snap choice.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
