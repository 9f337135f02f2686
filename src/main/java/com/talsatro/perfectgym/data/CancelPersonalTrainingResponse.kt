/*
 * Carries the id of the personal training booking just cancelled.
 */
package com.talsatro.perfectgym.data

data class CancelPersonalTrainingResponse(val bookingId: Long)
