package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The clubs lists and map, the club shown in detail, the home club and the favourite clubs.
 */
data class ClubsAppOutput(
    val currentFullListS: Observable<List<DbClub>>,
    val currentMapVisibleListS: Observable<List<DbClub>>,
    val currentMyMembershipListS: Observable<List<DbClub>>,
    val currentFilterS: Observable<ClubsFilterType>,
    val clubsListS: Observable<List<DbClub>>,
    val clubsMapListS: Observable<List<DbClub>>,
    val selectedClubDetailsS: Observable<Optional<ClubDetails>>,
    val homeClubDetailsS: Observable<Optional<ClubDetails>>,
    val selectedPhotoUrlS: Observable<Optional<String>>,
    val whoIsInClubCountS: Observable<List<PeopleInClubCount>>,
    val favouriteClubS: Observable<Set<Long>>,
    val dbChangedS: Observable<Unit>
)
