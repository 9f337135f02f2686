/*
 * Successful club-details load, carrying the loaded ClubDetails for the caller to use.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.ClubDetails

data class LoadClubDetailsSuccess(
        val details: ClubDetails
) : LoadClubDetailsResult(), DbSuccess
