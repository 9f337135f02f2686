/*
 * Converts a ClassBookingGoApiDto to a DbClassBooking; the object's invoke simply calls
 * asClassBooking.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassBooking
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassBookingGoApiDto

private object ClassBookingMapper: (ClassBookingGoApiDto) -> DbClassBooking by ::asClassBooking
