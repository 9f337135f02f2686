/*
 * Settings screen events: start, open a section, pick units, or cancel changing the units.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.appmodel.Units

sealed class SettingsEvent {
    object StartSettingsEvent : SettingsEvent()
    data class ChooseSettingsEvent(val settings: Settings) : SettingsEvent()
    data class ChangeUnitsEvent(val units: Units) : SettingsEvent()
    object CancelChangingUnitsEvent : SettingsEvent()
}
