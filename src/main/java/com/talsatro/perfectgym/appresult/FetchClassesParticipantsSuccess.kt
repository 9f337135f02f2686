/*
 * Successful participants fetch, handing back the loaded data as one AllData.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.AllData

data class FetchClassesParticipantsSuccess(val participantsData: AllData) : FetchDataSuccess, FetchClassesParticipantsResult
