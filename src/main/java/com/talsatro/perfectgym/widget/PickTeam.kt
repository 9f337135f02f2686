/*
 * Shows a fixed list of teams and a name line, and turns taps into events on eventS: a row tap
 * emits SelectTeam with that participant's id, and the close icon emits CancelClick. The first
 * init block has to inflate the layout before binding is built, because property initializers and
 * init blocks run in declaration order and bind looks up the child views. render only writes the
 * name; the list comes from TEAMS and is not changed here.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubgames.TEAMS
import com.talsatro.perfectgym.data.CompetitionParticipant
import com.talsatro.perfectgym.databinding.PickTeamBinding
import com.talsatro.perfectgym.databinding.TeamItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class PickTeam @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle), PGView<String?, PickTeam.Event> {

    sealed class Event {
        data class SelectTeam(val teamId: Long) : Event()
        object CancelClick : Event()
    }

    init {
        inflate(R.layout.pick_team, true)
    }

    private val binding: PickTeamBinding = PickTeamBinding.bind(this)

    /**
     * PublishRelay passes events only to observers subscribed at that moment, so taps made before
     * anyone subscribes are lost; a Relay never completes or errors.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    init {
        binding.pickTeamRecycler.run {
            setHasFixedSize(true)
            adapter = basicAdapterWithConstructors(TEAMS) { R.layout.team_item to ::ParticipantHolder }
        }
        binding.pickTeamCloseIcon.throttledClicks()
                .map { Event.CancelClick }
                .subscribeForever(eventS)
    }

    override fun render(state: String?) {
        // A null state shows as empty text.
        binding.pickTeamName.text = state.orEmpty()
    }

    /**
     * Inner so each row can push events into the outer view's eventS.
     */
    private inner class ParticipantHolder(itemView: View) : ViewHolderBinder<CompetitionParticipant>(itemView) {
        private val binding = TeamItemBinding.bind(itemView)
        override fun bind(item: CompetitionParticipant) {
            binding.teamItemName.text = item.firstName
            // Each bind subscribes again; clicks() sets the row's one click listener, so a tap emits
            // SelectTeam once, with the id of the item bound last.
            binding.root.throttledClicks().map { Event.SelectTeam(item.id) }.subscribeForever(eventS)
        }
    }
}
