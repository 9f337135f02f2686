/*
 * Successful clubs load, carrying the loaded DbClub records as a list.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbClub

data class LoadClubsSuccess(
        val clubs: List<DbClub>
) : LoadClubsResult(), DbSuccess
