/*
 * New entries need a branch in every exhaustive when over this enum.
 */
package com.talsatro.perfectgym.data

/**
 * What asked for the in-app review.
 */
enum class RateAppTrigger {
    USAGE_PERIOD,
    CLASS_RATING,
    CLASS_BOOKING
}
