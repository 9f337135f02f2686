/*
 * Shows a member's gym challenges in a scrolling container, split into active, available and past
 * lists. Each list has its own recycler and a header, and both are hidden when that list is empty.
 * An empty-state view appears only when all three lists are empty. render copies the state's lists
 * into this view's own mutable lists, which the adapters were built over once at construction, and
 * then tells each adapter to redraw. The state's time and units are kept in fields so row holders,
 * bound later by the recyclers, can compute remaining durations and format targets, and every row
 * tap becomes an open-challenge event carrying the item's id.
 */
package com.talsatro.perfectgym.clubgames.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearSnapHelper
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubgames.ClubGames
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.data.Units
import com.talsatro.perfectgym.databinding.ChallengeItemActiveBinding
import com.talsatro.perfectgym.databinding.ChallengeItemAvailableBinding
import com.talsatro.perfectgym.databinding.ChallengeItemPastBinding
import com.talsatro.perfectgym.databinding.ClubGamesChallengesTabBinding
import com.talsatro.perfectgym.units.formatTarget
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getDuration
import com.talsatro.perfectgym.util.getFormatted
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toInstant
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.jakewharton.rxrelay2.PublishRelay
import org.threeten.bp.Instant

/**
 * Renders the challenges tab from a ClubGames.State and publishes OpenChallengeEvent on item
 * clicks through eventS.
 */
class ClubGamesChallengesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        NestedScrollView(context, attrs), PGView<ClubGames.State, ClubGames.Event> {

    /**
     * All three holder kinds push into this one relay; as a PublishRelay it passes each event only
     * to subscribers present when the event is emitted.
     */
    override val eventS: PublishRelay<ClubGames.Event> = PublishRelay.create()

    /**
     * These lists are the same instances passed to the adapters in initRecyclers, so render
     * changes them in place with replaceWith; reassigning them would leave the adapters showing
     * the old lists.
     */
    private val activeChallenges = mutableListOf<ActiveChallenge>()
    private val availableChallenges = mutableListOf<AvailableChallenge>()
    private val pastChallenges = mutableListOf<PastChallenge>()
    /**
     * Stays null until a state with a time is rendered; while it is null, the "ends" and "sign up"
     * texts of rows are set to null.
     */
    private var currentTime: Instant? = null
    /**
     * Falls back to a default Units() both before the first render and when render receives a null
     * state.
     */
    private var currentUnits = Units()

    init {
        // Initializers run in declaration order, so this inflation must come before the binding
        // property below, because bind(this) looks up child views that exist only once the layout
        // is attached.
        inflate(R.layout.club_games_challenges_tab, true)
    }

    private val binding = ClubGamesChallengesTabBinding.bind(this)

    /**
     * Kept after the binding property because initRecyclers reads binding; moving it above would
     * touch an uninitialized property.
     */
    init {
        initRecyclers()
    }

    /**
     * A null state clears all three lists, drops the time, resets units and therefore shows the
     * empty-state view.
     */
    override fun render(state: ClubGames.State?) {
        currentTime = state?.currentTime
        currentUnits = state?.units ?: Units()
        renderActiveChallenges(state?.activeChallenges)
        renderAvailableChallenges(state?.availableChallenges)
        renderPastChallenges(state?.pastChallenges ?: emptyList())
        // Runs after the three lists are replaced, so it reflects the new state; for example 2
        // active, 0 available and 0 past keeps the empty state hidden.
        binding.challengesEmptyState setVisible
                (availableChallenges.isEmpty() && activeChallenges.isEmpty() && pastChallenges.isEmpty())
    }

    /**
     * A null list counts as empty; the header and the recycler both follow the same non-empty
     * flag.
     */
    private fun renderActiveChallenges(newActiveChallenges: List<ActiveChallenge>?) {
        activeChallenges replaceWith (newActiveChallenges ?: emptyList())

        activeChallenges.isNotEmpty().let {
            binding.activeChallengesHeader setVisible it
            binding.activeChallengesRecycler setVisible it
        }
        // The list was changed in place, so the whole adapter is refreshed to rebind every row
        // against the new contents and the current time.
        binding.activeChallengesRecycler.adapter?.notifyDataSetChanged()
    }

    private fun renderAvailableChallenges(newAvailableChallenges: List<AvailableChallenge>?) {
        availableChallenges replaceWith (newAvailableChallenges ?: emptyList())

        availableChallenges.isNotEmpty().let {
            binding.availableChallengesHeader setVisible it
            binding.availableChallengesRecycler setVisible it
        }
        binding.availableChallengesRecycler.adapter?.notifyDataSetChanged()
    }

    /**
     * Takes a non-null list because render already replaces a missing past list with emptyList().
     */
    private fun renderPastChallenges(newPastChallenges: List<PastChallenge>) {
        pastChallenges replaceWith newPastChallenges

        pastChallenges.isNotEmpty().let {
            binding.pastChallengesHeader setVisible it
            binding.pastChallengesRecycler setVisible it
        }
        binding.pastChallengesRecycler.adapter?.notifyDataSetChanged()
    }

    private fun initRecyclers() {
        binding.activeChallengesRecycler.adapter =
                basicAdapterWithConstructors(activeChallenges) { R.layout.challenge_item_active to { ActiveChallengeHolder(it) } }
        // Only the active list snaps, so a scroll settles with one card aligned to the centre.
        LinearSnapHelper().attachToRecyclerView(binding.activeChallengesRecycler)

        binding.availableChallengesRecycler.adapter =
                basicAdapterWithConstructors(availableChallenges) { R.layout.challenge_item_available to { AvailableChallengeHolder(it) } }

        binding.pastChallengesRecycler.adapter =
                basicAdapterWithConstructors(pastChallenges) { R.layout.challenge_item_past to { PastChallengeHolder(it) } }
    }

    private inner class ActiveChallengeHolder(itemView: View) : ViewHolderBinder<ActiveChallenge>(itemView) {
        private val binding = ChallengeItemActiveBinding.bind(itemView)

        override fun bind(item: ActiveChallenge) {
            // A missing completion is treated as 0, so both the ring and the label show "0%".
            val progressPercent = item.completionPercentage ?: 0
            binding.challengeItemActiveProgress.setPercent(progressPercent)
            binding.challengeItemActiveProgress.setCircle(true)

            binding.challengeItemActiveProgressPercent.text = "$progressPercent%"
            binding.challengeItemActiveName.text = item.name
            binding.challengeItemActiveRankValue.text = item.leaderboardPosition.toString()
            // Remaining time is the duration from the rendered current time to the challenge's end
            // date, formatted and inserted into the translated text.
            binding.challengeItemActiveEndsValue.text =
                    currentTime?.let { currentTime ->
                        DI.translate(R.string.android_club_games_challenges_active_item_left, null,
                                getFormatted(getDuration(currentTime to item.endDate.toInstant())))
                    }

            val participantsCount = item.participantsCount

            // The plural form of the word is chosen by the count, e.g. 1 selects the singular and
            // 5 the plural.
            binding.challengeItemActiveParticipantsValue.text =
                    "$participantsCount ${DI.translate(R.plurals.glossary_participants, participantsCount)}"

            // Each bind subscribes again; clicks() sets the view's one click listener, so a tap
            // opens only the challenge bound last.
            binding.root.throttledClicks()
                    .map { ClubGames.Event.OpenChallengeEvent(item.id) }
                    .subscribeForever(eventS)
        }
    }

    private inner class AvailableChallengeHolder(itemView: View) : ViewHolderBinder<AvailableChallenge>(itemView) {
        private val binding = ChallengeItemAvailableBinding.bind(itemView)

        override fun bind(item: AvailableChallenge) {
            binding.challengeItemAvailableName.text = item.name
            binding.challengeItemAvailableDescription.text =
                    formatTarget(
                            item.targetActivityType,
                            item.targetActivityValue,
                            item.durationInDays,
                            currentUnits)
            // Same countdown as the active row, but measured to the sign-up due date.
            binding.challengeItemAvailableSignUpText.text =
                    currentTime?.let { currentTime ->
                        DI.translate(R.string.android_club_games_challenges_available_item_sign_up, null,
                                getFormatted(getDuration(currentTime to item.signUpDueDateUtc.toInstant())))
                    }

            val participantsCount = item.participantsCount
            val participantsLimit = item.participantsLimit

            // With a limit, one translated string shows both count and limit; without one, the
            // text falls back to the count plus the plural word, as in the active row.
            binding.challengeItemAvailableParticipantsValue.text =
                    participantsLimit?.let { limit ->
                        DI.translate(R.string.android_club_games_challenges_participants_count_and_limit, null,
                                participantsCount, limit)
                    } ?: "$participantsCount ${DI.translate(R.plurals.glossary_participants, participantsCount)}"

            // As in the active holder, a tap emits OpenChallengeEvent with this row's item id into
            // eventS.
            binding.root.throttledClicks()
                    .map { ClubGames.Event.OpenChallengeEvent(item.id) }
                    .subscribeForever(eventS)
        }
    }

    private inner class PastChallengeHolder(itemView: View) : ViewHolderBinder<PastChallenge>(itemView) {
        private val binding = ChallengeItemPastBinding.bind(itemView)

        override fun bind(item: PastChallenge) {
            binding.challengeItemPastName.text = item.name
            // The green or gray icon is chosen by isCompleted for this past challenge.
            binding.challengeItemPastIcon.setImageResource(
                    if (isCompleted(item)) R.drawable.ic_completed_green else R.drawable.ic_not_completed_gray)

            // A missing completion percentage is shown as "0%".
            binding.challengeItemPastProgress.text = "${item.completionPercentage ?: 0}%"
            // A missing leaderboard position is shown as rank 1.
            binding.challengeItemPastRank.text = DI.translate(R.string.android_club_games_challenges_past_rank, null,
                    item.leaderboardPosition ?: 1)

            binding.root.throttledClicks()
                    .map { ClubGames.Event.OpenChallengeEvent(item.id) }
                    .subscribeForever(eventS)
        }
    }
}
