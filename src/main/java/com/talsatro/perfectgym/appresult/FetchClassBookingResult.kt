/*
 * Groups class-booking fetch outcomes under FetchDataResult with a Nothing type argument.
 */
package com.talsatro.perfectgym.appresult

interface FetchClassBookingResult : FetchDataResult<Nothing>
