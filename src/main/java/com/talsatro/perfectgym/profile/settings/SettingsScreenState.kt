/*
 * Settings screen states: idle, which tells whether the privacy row is visible, or choosing units
 * from the current ones.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.appmodel.Units

sealed class SettingsScreenState {
    data class IdleScreenState(val privacySettingsVisible: Boolean) : SettingsScreenState()
    data class ChangingUnitsScreenState(val currentUnits: Units) : SettingsScreenState()
}
