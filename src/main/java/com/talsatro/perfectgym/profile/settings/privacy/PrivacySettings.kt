/*
 * The privacy settings state: which settings can be changed, the stored ones and a progress flag;
 * saving sends both checkbox values together.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import com.talsatro.perfectgym.data.AccountPrivacySettings

interface PrivacySettings {
    data class State(
        val isClassesSettingEnabled: Boolean,
        val isPerfectScoreSettingEnabled: Boolean,
        val accountPrivacySettings: AccountPrivacySettings,
        val isInProgress: Boolean
    )

    sealed class Event {
        data class SaveSettings(
            val isCheckedShowOnClassBookings: Boolean,
            val isCheckedShowOnPerfectScoreLeaderboard: Boolean
        ) : Event()
    }
}
