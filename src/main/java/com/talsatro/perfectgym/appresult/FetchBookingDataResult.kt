/*
 * Groups booking-data fetch outcomes under FetchDataResult with a Nothing type argument.
 */
package com.talsatro.perfectgym.appresult

interface FetchBookingDataResult: FetchDataResult<Nothing>
