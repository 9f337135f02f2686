/*
 * Wraps asPersonalTrainingBooking as a singleton function object, so the
 * PersonalTrainingBookingGoApiDto-to-DbPersonalTrainingBooking mapping can be passed as a function
 * value.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbPersonalTrainingBooking
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBookingGoApiDto

internal object AsPersonalTrainingBooking : (PersonalTrainingBookingGoApiDto) -> DbPersonalTrainingBooking by ::asPersonalTrainingBooking
