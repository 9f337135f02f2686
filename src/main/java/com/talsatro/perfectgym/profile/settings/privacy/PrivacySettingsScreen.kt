/*
 * Renders privacy settings as two toggle items, a loader and a save button, and turns user input
 * into SaveSettings events. A click on an item flips its checked state locally. render writes
 * State into the views and then fires renderedS, so the item streams re-read the values rendering
 * set. Each save click sends the latest pair of checked values.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PrivacySettingsScreenBinding
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings.Event
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings.State
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.Observables

class PrivacySettingsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), PGView<State, Event> {

    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * Fires after each render, so the item streams pick up checked values set from State and not
     * only from clicks.
     */
    private val renderedS: Relay<Unit> = PublishRelay.create()

    private val binding: PrivacySettingsScreenBinding =
        run {
            // Inflates into this FrameLayout, attached, then binds the inflated children.
            inflate(R.layout.privacy_settings_screen, true)
            PrivacySettingsScreenBinding.bind(this)
        }

    init {
        binding.toolbar.setupTitle(R.string.android_settings_privacy_title)

        // Each click toggles the item and emits its new checked state
        val classBookingsSettingS = binding.privacySettingsClassBookings.eventS
            .map {
                // isChecked is nullable; a null stays null through ?.not() and is later dropped by
                // filterNotNull.
                binding.privacySettingsClassBookings.isChecked = binding.privacySettingsClassBookings.isChecked?.not()
                binding.privacySettingsClassBookings.isChecked.optional
            }.mergeWith(renderedS.map { binding.privacySettingsClassBookings.isChecked.optional })
            .startWith(binding.privacySettingsClassBookings.isChecked.optional)

        val perfectScoreSettingS = binding.privacySettingsPerfectScore.eventS
            .map {
                binding.privacySettingsPerfectScore.isChecked = binding.privacySettingsPerfectScore.isChecked?.not()
                binding.privacySettingsPerfectScore.isChecked.optional
            }.mergeWith(renderedS.map { binding.privacySettingsPerfectScore.isChecked.optional })
            .startWith(binding.privacySettingsPerfectScore.isChecked.optional)

        // Emits only after both items have a non-null value; while either is still null, save
        // clicks have no pair to use.
        val settingS =
            Observables.combineLatest(
                classBookingsSettingS.filterNotNull(),
                perfectScoreSettingS.filterNotNull(),
            )

        // Each save click takes the most recent pair from settingS and is forwarded to eventS.
        binding.privacySettingsSaveButton.throttledClicks()
            .mapToLatestFrom(settingS)
            .map { (classBookingsEnabled, perfectScoreEnabled) ->
                Event.SaveSettings(
                    isCheckedShowOnClassBookings = classBookingsEnabled,
                    isCheckedShowOnPerfectScoreLeaderboard = perfectScoreEnabled
                )
            }.subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        binding.run {
            // A null state hides the settings content and returns before renderedS fires.
            privacySettingsView.isVisible = state != null
            if (state == null) return

            loader.roundLoader.isVisible = state.isInProgress
            privacySettingsClassBookings.run {
                isVisible = state.isClassesSettingEnabled
                // Overwrites any unsaved toggle with the account's stored value.
                isChecked = state.accountPrivacySettings.showUserClassBookings
            }

            privacySettingsPerfectScore.run {
                isVisible = state.isPerfectScoreSettingEnabled
                isChecked = state.accountPrivacySettings.showUserOnPerfectScoreLeaderboard
            }
            // Fires last, after both isChecked values are set, so the item streams read the
            // rendered values.
            renderedS.accept(Unit)
        }
    }
}
