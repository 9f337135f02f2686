/*
 * Text view showing how many people are in the club now. It emits no events.
 */
package com.talsatro.perfectgym.clubs.details.tab

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import io.reactivex.Observable

/**
 * How many people are in the club now, against the club's limit when it has one; hidden while the
 * count is unknown.
 */
class PeopleInClubCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), PGView<PeopleInClubCountView.State, Nothing> {

    /**
     * Observable.never() emits nothing and never completes, which fits Nothing as the event type.
     */
    override val eventS: Observable<Nothing> = Observable.never()

    override fun render(state: State?) {
        val current = state?.currentPeopleInClub
        isVisible = current != null
        // Once current is non-null, state is smart-cast to non-null. For example, 12 with a limit
        // of 50 uses the with-limit string filled with 12 and 50; 12 with no limit uses the plain
        // string filled with 12.
        text = when {
            current == null -> null
            state.limitOfPeopleInClub != null -> DI.translate(R.string.android_club_details_people_in_club_with_limit, null, current, state.limitOfPeopleInClub)
            else -> DI.translate(R.string.android_club_details_people_in_club, null, current)
        }
    }

    data class State(
        val currentPeopleInClub: Int?,
        val limitOfPeopleInClub: Int?
    )
}
