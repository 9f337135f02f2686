/*
 * Maps the change password, privacy, referral prize and settings events to analytics names for
 * bindLogger. Hiding a dialog, starting settings and cancelling a unit change are not logged.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.profile.referrals.prizedetails.ReferralPrizeDetails
import com.talsatro.perfectgym.profile.settings.SettingsEvent
import com.talsatro.perfectgym.profile.settings.password.ChangePassword
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings

// Event names of the profile and settings screens.

fun FirebaseLogger.Companion.logChangePasswordEvent(event: ChangePassword.Event): String? = when (event) {
    ChangePassword.Event.SendClicked -> "change_password_send"
    ChangePassword.Event.HideDialog -> null
}

fun FirebaseLogger.Companion.privacySettingsEvent(event: PrivacySettings.Event): String? = when (event) {
    is PrivacySettings.Event.SaveSettings -> "privacy_settings_save"
}

/**
 * The prize details screen has no events of its own.
 */
fun FirebaseLogger.Companion.logReferralPrizeDetailsEvent(event: ReferralPrizeDetails.Event): String? = null

/**
 * Choosing settings builds the name from the settings value's name, lowercased by lowercase(),
 * which does not depend on the locale: a name of Privacy gives settings_choose_privacy.
 */
fun FirebaseLogger.Companion.fromSettingsEvent(event: SettingsEvent): String? = when (event) {
    is SettingsEvent.ChooseSettingsEvent -> "settings_choose_" + event.settings.name.lowercase()
    is SettingsEvent.ChangeUnitsEvent -> "settings_change_units"
    SettingsEvent.StartSettingsEvent, SettingsEvent.CancelChangingUnitsEvent -> null
}
