/*
 * Connects class fetching to reactive inputs and derives company ids from the club filter.
 * fetchClassesAppModel passes its streams to the data repo and keeps only a loading flag and a
 * refresh tick.
 */
@file:JvmName("FetchClassesAppModelKt")

package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.appmodel.ClassesFilter
import com.talsatro.perfectgym.data.repo.DataRepo
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.mapWithSingle
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Single

fun fetchClassesAppModel(
    dataRepo: DataRepo,
    tokenS: Observable<Optional<String>>,
    companyIdS: Observable<List<Long>>,
    remoteAccountIdS: Observable<Optional<Long>>
): FetchClassesModelAppOutput {
    // Each company-id emission is also mapped to Unit and passed as the fourth stream.
    val fetchOutput = dataRepo.fetchClasses(tokenS, companyIdS, remoteAccountIdS, companyIdS.map { Unit })
    return FetchClassesModelAppOutput(
        fetchOutput.isLoadingS,
        fetchOutput.streamS.map { Unit }
    )
}

fun selectedCompanyIdsS(
    currentFilterS: Observable<ClassesFilter>,
    dbClubLoad: (Long) -> Single<DbClub>
): Observable<List<Long>> {
    // A null or empty club selection emits nothing new. Each club id is loaded as a DbClub, and
    // clubs sharing a company collapse: clubs 1 and 2 in company 7 give [7].
    return currentFilterS.map { it.selectedClubsIds ?: emptyList() }
        .filter { it.isNotEmpty() }
        .mapWithSingle(dbClubLoad)
        .distinctUntilChanged()
        .map { it.map(DbClub::companyId).distinct() }
        .shareStatesForever()
}
