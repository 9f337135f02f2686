/*
 * Success result holding one PeopleInClubCount entry per item fetched, as a FetchDataSuccess.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.PeopleInClubCount

data class FetchWhoIsInClubSuccess(val data: List<PeopleInClubCount>) : FetchWhoIsInClubResult, FetchDataSuccess
