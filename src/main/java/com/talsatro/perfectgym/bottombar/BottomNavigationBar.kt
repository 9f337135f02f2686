/*
 * A bar that holds module items: it reads them from the inflated layout, turns their throttled
 * clicks into ChooseModule events on eventS, and in render marks the selected item and hides items
 * listed in the state.
 */
package com.talsatro.perfectgym.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.databinding.BottomNavigationBarBinding
import com.talsatro.perfectgym.util.getViews
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay

class BottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PGView<BottomBar.State, BottomBar.Event> {

    override val eventS: PublishRelay<BottomBar.Event> = PublishRelay.create<BottomBar.Event>()

    private val binding = BottomNavigationBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every child of navigationLayout must be a BottomNavigationItemView, or this cast throws when
     * the bar is constructed.
     */
    private val itemViews = binding.navigationLayout.getViews().map { it as BottomNavigationItemView }

    init {
        itemViews.forEach { view ->
            view.throttledClicks().map { BottomBar.Event.ChooseModule(view.getModule()) }.subscribeForever(eventS)
        }
    }

    /**
     * The item's tag must be the exact name of a Module constant, or valueOf throws.
     */
    private fun BottomNavigationItemView.getModule() = Module.valueOf(tag.toString())

    /**
     * A null state leaves every item inactive and GONE, so the whole bar looks empty.
     */
    override fun render(state: BottomBar.State?) {
        itemViews.forEach { view ->
            with(view) {
                val module = getModule()
                isActive = state?.selectedModule == module
                visibility = if (state != null && module !in state.hiddenModules) View.VISIBLE else View.GONE
            }
        }
    }
}
