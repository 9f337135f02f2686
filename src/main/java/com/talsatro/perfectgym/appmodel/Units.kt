/*
 * Holds one unit system for lengths and one for masses, each either metric or imperial.
 */
package com.talsatro.perfectgym.appmodel

/**
 * The unit systems the user chose for distances and weights; metric unless the user changes it.
 */
data class Units(
    val length: UnitSystem = UnitSystem.METRIC,
    val mass: UnitSystem = UnitSystem.METRIC
)

enum class UnitSystem {
    METRIC,
    IMPERIAL
}
