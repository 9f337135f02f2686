/*
 * Builds a function that, for one company's data, gathers its favourite trainers, trainers and
 * trainer-club links into a single result. Trainers and club links each go through the shared
 * fetch helper with database and API callbacks, while favourites come from favouriteTrainers. The
 * three streams are zipped into AllData and wrapped as a success, and any error becomes a failure
 * value rather than an error signal.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchTrainersFailure
import com.talsatro.perfectgym.appresult.FetchTrainersResult
import com.talsatro.perfectgym.appresult.FetchTrainersSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb

import io.reactivex.Observable
import io.reactivex.functions.Function

fun trainersFetcher(
    api: PerfectGymApi,
    db: PerfectGymDb
): (CompanyDataI) -> Observable<FetchTrainersResult> {
    // fetch receives a loader for the newest stored timestamp, the API call, a database saver and
    // loader, and an empty list as the default; trainersClubs below uses the same shape.
    val trainers: (CompanyDataI) -> Observable<List<DbTrainer>> = {
        it.fetch(
            db::loadDbTrainersMaxTimestamp,
            api::getTrainers,
            db::saveDbTrainers,
            db::loadDbTrainers,
            emptyList()
        )
    }

    val trainersClubs: (CompanyDataI) -> Observable<List<DbTrainerClub>> = {
        it.fetch(
            db::loadDbTrainersClubsMaxTimestamp,
            api::getTrainersClubs,
            db::saveDbTrainersClubs,
            db::loadDbTrainersClubs,
            emptyList()
        )
    }

    val favourites: (CompanyDataI) -> Observable<List<DbFavouriteTrainer>> = favouriteTrainers(api, db)

    // zip emits only after each of the three sources has produced a value, pairing items by
    // position.
    return { companyData -> Observable.zip(
        listOf(
            favourites(companyData),
            trainers(companyData),
            trainersClubs(companyData)
        ),
        // Zipped values come in the order of the source list above
        Function<Array<Any>, AllData> {
            // These casts are unchecked, so reordering the source list without matching the
            // indices is not caught by the compiler.
            AllData(
                favouriteTrainers = it[0] as List<DbFavouriteTrainer>,
                trainers = it[1] as List<DbTrainer>,
                trainersClubs = it[2] as List<DbTrainerClub>
            )
        }
    )
    .map { FetchTrainersSuccess(it) as FetchTrainersResult }
    .onErrorReturn { FetchTrainersFailure(it) }
}
}
