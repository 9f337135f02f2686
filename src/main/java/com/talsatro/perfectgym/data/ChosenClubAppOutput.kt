package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The club the user shops products for.
 */
data class ChosenClubAppOutput(
    val selectedClubForShoppingS: Observable<Optional<DbClub>>
)
