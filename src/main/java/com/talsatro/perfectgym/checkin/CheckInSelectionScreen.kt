/*
 * Lays out the check-in club picker as a coordinator layout holding a toolbar and a club list
 * view. It renders a state by handing its clubs to the list view. Clicks on the list become
 * ChooseClub events on eventS, and the activity reads the toolbar to use it as its action bar.
 */
package com.talsatro.perfectgym.checkin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.CheckInSelectionScreenBinding
import com.talsatro.perfectgym.util.setupTitle
import io.reactivex.Observable

class CheckInSelectionScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs), PGView<CheckInSelection.State, CheckInSelection.Event> {

    /**
     * Inflated with this layout as the parent, so the binding's views become this layout's
     * children.
     */
    private val binding = CheckInSelectionScreenBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only the club id is kept from each list event, so the model receives just which club was
     * chosen.
     */
    override val eventS: Observable<CheckInSelection.Event> =
        binding.clubListView.eventS.map { CheckInSelection.Event.ChooseClub(it.clubId) }

    init {
        binding.toolbar.setupTitle(R.string.android_home_check_in)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * A null state passes null clubs to the list view.
     */
    override fun render(state: CheckInSelection.State?) {
        binding.clubListView.render(state?.clubs)
    }
}
