/*
 * Names the six bottom-bar sections; declaration order fixes each constant's ordinal.
 */
package com.talsatro.perfectgym

/**
 * Sections of the bottom navigation bar; each item of the bar is tagged with one of these names.
 */
enum class Module {
    HOME,
    CLASSES,
    PERSONAL_TRAININGS,
    CLUB_GAMES,
    CLUBS,
    PROFILE
}
