/*
 * Carries the id the server gives a newly booked personal training.
 */
package com.talsatro.perfectgym.data

data class BookPersonalTrainingResponse(val bookingId: Long)
