/*
 * Sealed root for success and failure outcomes of loading bookings.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadBookingsResult : DbResult
