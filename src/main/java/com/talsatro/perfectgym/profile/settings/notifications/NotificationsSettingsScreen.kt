/*
 * Shows the notification settings as seven toggles and a save button. render puts the stored
 * values into the toggles and remembers the state. Tapping a toggle flips it only on screen. Save
 * copies the remembered settings with the toggles' current values into a SaveSettings event, so
 * nothing is sent until save is tapped.
 */
package com.talsatro.perfectgym.profile.settings.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.NotificationsSettingsScreenBinding
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettings.Event
import com.talsatro.perfectgym.profile.settings.notifications.NotificationsSettings.State
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.widget.ItemCheckable
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class NotificationsSettingsScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    /**
     * A relay, so that the save button's handler can push events into the screen's stream.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding: NotificationsSettingsScreenBinding

    /**
     * The last rendered state; save copies from it, so when no settings have been rendered, save
     * sends nothing.
     */
    private var settings: State? = null

    init {
        orientation = VERTICAL
        binding = NotificationsSettingsScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_notifications_settings_title)
        with(binding) {
            // A tap flips the toggle locally; a null value stays null, since not() only runs on a
            // set value.
            listOf(
                notificationsSettingsBookings, notificationsSettingsClubGamesAndGoals, notificationsSettingsClub,
                notificationsSettingsDealsAndOffers, notificationsSettingsEmailChannel,
                notificationsSettingsPushChannel, notificationsSettingsSmsChannel
            ).forEach { item -> item.eventS.subscribeForever { item.isChecked = item.isChecked?.not() } }

            // The saved settings are the last rendered ones with the toggles as they are now.
            notificationsSettingsSaveButton.throttledClicks()
                .subscribeForever {
                    // copy keeps every other field as stored, so only the seven flags can change
                    // here.
                    settings?.settings?.copy(
                        isBookingsNotificationsActive = notificationsSettingsBookings.checked(),
                        isClubGamesAndGoalsNotificationsActive = notificationsSettingsClubGamesAndGoals.checked(),
                        isClubNotificationsActive = notificationsSettingsClub.checked(),
                        isDealsAndOffersNotificationsActive = notificationsSettingsDealsAndOffers.checked(),
                        isEmailNotificationsChannelActive = notificationsSettingsEmailChannel.checked(),
                        isPushNotificationsChannelActive = notificationsSettingsPushChannel.checked(),
                        isSmsNotificationsChannelActive = notificationsSettingsSmsChannel.checked()
                    )?.let { eventS.accept(Event.SaveSettings(it)) }
                }
        }
    }

    /**
     * A toggle with no value is saved as false.
     */
    private fun ItemCheckable.checked() = isChecked == true

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * Each render resets the toggles to the stored settings.
     */
    override fun render(state: State?) {
        settings = state
        val stored = state?.settings
        with(binding) {
            notificationsSettingsBookings.isChecked = stored?.isBookingsNotificationsActive
            notificationsSettingsClubGamesAndGoals.isChecked = stored?.isClubGamesAndGoalsNotificationsActive
            notificationsSettingsClub.isChecked = stored?.isClubNotificationsActive
            notificationsSettingsDealsAndOffers.isChecked = stored?.isDealsAndOffersNotificationsActive
            notificationsSettingsEmailChannel.isChecked = stored?.isEmailNotificationsChannelActive
            notificationsSettingsPushChannel.isChecked = stored?.isPushNotificationsChannelActive
            notificationsSettingsSmsChannel.isChecked = stored?.isSmsNotificationsChannelActive
            // Save is off until settings are stored and while an update is in progress; a non-null
            // stored value means state is non-null, so reading state.isInProgress needs no null
            // check.
            notificationsSettingsSaveButton.isEnabled = stored != null && !state.isInProgress
        }
    }
}
