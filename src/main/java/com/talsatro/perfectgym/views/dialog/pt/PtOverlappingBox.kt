/*
 * A vertical list with one centred TextView per overlapping session, rebuilt from scratch on every
 * render. It never emits events.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.Session
import io.reactivex.Observable

/**
 * The box of the member's sessions that overlap the chosen personal training: one line each, with
 * its name and time.
 */
class PtOverlappingBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<PtOverlappingBox.State, Unit> {

    override val eventS: Observable<Unit> = Observable.never()

    init {
        orientation = VERTICAL
    }

    override fun render(state: State?) {
        // Old lines are removed first so renders don't stack. A null state leaves the box empty.
        removeAllViews()
        state?.sessions.orEmpty().forEach {
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColor(context, R.color.colorRegular))
                text = it.displayLine()
            })
        }
    }

    data class State(val sessions: List<Session>)
}
