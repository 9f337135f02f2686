/*
 * Success outcome for a booking-data fetch, carrying an AllData as allData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchBookingDataSuccess(val allData: AllData): FetchBookingDataResult, FetchDataSuccess
