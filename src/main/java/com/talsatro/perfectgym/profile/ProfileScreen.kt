/*
 * Shows the profile header with the account's name and email, and turns taps on its buttons into
 * profile events. Every button click becomes Choose with its target screen, except logout, which
 * becomes Logout. All of them reach the model through the one eventS relay. render only writes the
 * two texts, so a state may arrive any number of times.
 */
package com.talsatro.perfectgym.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.databinding.ProfileScreenBinding
import com.talsatro.perfectgym.profile.Profile.Event
import com.talsatro.perfectgym.profile.Profile.State
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * The account header and the links to the profile's screens, and logout.
 */
class ProfileScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    /**
     * A PublishRelay hands events only to its current subscribers, so clicks made before bind are
     * not kept.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding: ProfileScreenBinding

    init {
        orientation = VERTICAL
        binding = ProfileScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_profile_title)
        with(binding) {
            // mergeArray takes any number of sources, where Observable.merge stops at four; each
            // source is one button, and the merged stream feeds eventS for as long as
            // subscribeForever keeps it.
            Observable.mergeArray(
                profileEditButton.throttledClicks().map { Event.Choose(Screen.PROFILE_EDIT) },
                profileMemberCardButton.throttledClicks().map { Event.Choose(Screen.MEMBER_CARD) },
                profileContractsButton.throttledClicks().map { Event.Choose(Screen.CONTRACTS) },
                profileProductsButton.throttledClicks().map { Event.Choose(Screen.PRODUCTS) },
                profileGoalButton.throttledClicks().map { Event.Choose(Screen.GOAL) },
                profileActivitiesButton.throttledClicks().map { Event.Choose(Screen.ACTIVITIES) },
                profileIntegrationsButton.throttledClicks().map { Event.Choose(Screen.INTEGRATIONS) },
                profilePerfectScoreButton.throttledClicks().map { Event.Choose(Screen.PERFECT_SCORE) },
                profileReferralsButton.throttledClicks().map { Event.Choose(Screen.REFERRALS) },
                profileSettingsButton.throttledClicks().map { Event.Choose(Screen.SETTINGS) },
                profileDeleteAccountButton.throttledClicks().map { Event.Choose(Screen.DELETE_ACCOUNT) },
                profileLogoutButton.throttledClicks().map { Event.Logout }
            ).subscribeForever(eventS)
        }
    }

    /**
     * Read by the activity to install this toolbar as its action bar.
     */
    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        // A null state blanks both texts.
        binding.profileName.text = state?.name
        binding.profileEmail.text = state?.email
    }
}
