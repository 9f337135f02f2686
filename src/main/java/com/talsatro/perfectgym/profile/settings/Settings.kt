/*
 * The sections a user can open from the settings screen.
 */
package com.talsatro.perfectgym.profile.settings

/**
 * The sections of the settings screen.
 */
enum class Settings {
    CHANGE_PASSWORD,
    CHANGE_UNITS,
    NOTIFICATIONS,
    PRIVACY,
    CLASS_REMINDER
}
