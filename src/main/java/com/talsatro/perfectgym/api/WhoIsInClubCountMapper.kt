/*
 * Maps a single ClubWhoIsInCountGoApiDto, not the list that the call returns, to a
 * PeopleInClubCount via asWhoIsInClubCount.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.entitiesendpoint.responses.ClubWhoIsInCountGoApiDto

internal object WhoIsInClubCountMapper : (ClubWhoIsInCountGoApiDto) -> PeopleInClubCount by ::asWhoIsInClubCount
