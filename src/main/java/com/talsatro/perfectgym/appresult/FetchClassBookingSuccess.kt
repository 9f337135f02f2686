/*
 * Successful class-booking result carrying both ids and the regular and reserve-list sign-up
 * flags.
 */
package com.talsatro.perfectgym.appresult

data class FetchClassBookingSuccess(val classesId: Long,
                                    val bookingId: Long,
                                    val signedUp: Boolean,
                                    val signedUpOnReserveList: Boolean) : FetchClassBookingResult, FetchDataSuccess
