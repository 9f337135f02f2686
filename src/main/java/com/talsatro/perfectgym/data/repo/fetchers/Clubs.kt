/*
 * Loads every club-related table for a company in parallel and packs them into one result.
 * clubsFetcher builds one source per table, each through the shared fetch helper. Each helper call
 * gets that table's max-timestamp query, API call, saver and loader, plus an empty-list default.
 * The returned function zips these sources and casts the combined array by position into AllData,
 * wrapping it in FetchClubsSuccess. An error from any source becomes a FetchClubsFailure item
 * instead of an error signal.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchClubsFailure
import com.talsatro.perfectgym.appresult.FetchClubsResult
import com.talsatro.perfectgym.appresult.FetchClubsSuccess
import com.talsatro.perfectgym.data.AllData
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbClubPhoto
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.DbEquipment
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbOpeningHours
import com.talsatro.perfectgym.data.DbOpeningHoursExceptions
import com.talsatro.perfectgym.data.DbUrl
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Each call of the returned function invokes the table lambdas again, so every call builds a new
 * set of observables. Only the favourite-clubs fetcher is created once, here.
 */
fun clubsFetcher(
        api: PerfectGymApi,
        db: PerfectGymDb
): (CompanyDataI) -> Observable<FetchClubsResult> {

    // This lambda is typed on TokenI rather than CompanyDataI. The returned function passes it a
    // CompanyDataI, so CompanyDataI has to stay assignable to TokenI for this to compile.
    val clubs = { token: TokenI ->
        fetch(
                token,
                db::loadDbClubsMaxTimestamp,
                api::getClubs,
                db::saveDbClubs,
                db::loadDbClubs,
                emptyList()
        )
    }

    val clubLimits = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbClubLimitsMaxTimestamp,
                api::getClubsLimits,
                db::saveDbClubsLimits,
                db::loadDbClubLimits,
                emptyList()
        )
    }

    val clubPhotos = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbClubsPhotosMaxTimestamp,
                api::getClubsPhotos,
                db::saveDbClubsPhotos,
                db::loadDbClubsPhotos,
                emptyList()
        )
    }

    val clubUrls = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbUrlsMaxTimestamp,
                api::getUrls,
                db::saveDbUrls,
                db::loadDbUrls,
                emptyList()
        )
    }

    val contacts = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbContactsMaxTimestamp,
                api::getContacts,
                db::saveDbContacts,
                db::loadDbContacts,
                emptyList()
        )
    }

    val equipment = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbEquipmentMaxTimestamp,
                api::getEquipment,
                db::saveDbEquipment,
                db::loadDbEquipment,
                emptyList()
        )
    }

    // Built once when clubsFetcher runs and shared by every call of the returned function, unlike
    // the table lambdas that are invoked per call.
    val favouriteClubsFetcher = favouriteClubs(api, db)

    val openingHours = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbOpeningHoursMaxTimestamp,
                api::getOpeningHours,
                db::saveDbOpeningHours,
                db::loadDbOpeningHours,
                emptyList()
        )
    }

    val openingHoursExceptions = { companyData: CompanyDataI ->
        fetch(
                companyData,
                db::loadDbOpeningHoursExceptionsMaxTimestamp,
                api::getOpeningHoursExceptions,
                db::saveDbOpeningHoursExceptions,
                db::loadDbOpeningHoursExceptions,
                emptyList()
        )
    }

    // zip waits for one item from each of the nine sources and emits one AllData per round. A
    // source that completes without emitting ends the stream with no AllData. onErrorReturn turns
    // the first error from any source into a single FetchClubsFailure and then completes.
    return { companyData: CompanyDataI ->
        Observable.zip(
                listOf(
                        clubs(companyData),
                        clubLimits(companyData),
                        clubPhotos(companyData),
                        clubUrls(companyData),
                        contacts(companyData),
                        equipment(companyData),
                        favouriteClubsFetcher(companyData),
                        openingHours(companyData),
                        openingHoursExceptions(companyData)
                ),
                Function<Array<Any?>, AllData> {
                    // Results arrive in the same order as the sources listed above
                    val clubsList = it[0] as List<DbClub>
                    // These casts only check that each value is a List, because element types are
                    // erased. If the sources above are reordered without updating these indices,
                    // nothing fails here and the mismatch surfaces later when elements are read.
                    val clubLimitsList = it[1] as List<DbClubLimit>
                    val clubPhotosList = it[2] as List<DbClubPhoto>
                    val urlsList = it[3] as List<DbUrl>
                    val contactsList = it[4] as List<DbContact>
                    val equipmentList = it[5] as List<DbEquipment>
                    val favouriteClubsList = it[6] as List<DbFavouriteClub>
                    val openingHoursList = it[7] as List<DbOpeningHours>
                    val openingHoursExceptionsList = it[8] as List<DbOpeningHoursExceptions>
                    // Named arguments tie each list to its own parameter whatever order AllData
                    // declares them in. For example, urls comes from index 3 but is passed last.
                    AllData(clubs = clubsList, clubsLimits = clubLimitsList, clubsPhotos = clubPhotosList, contacts = contactsList, equipment = equipmentList, favouriteClubs = favouriteClubsList, openingHours = openingHoursList, openingHoursExceptions = openingHoursExceptionsList, urls = urlsList)
                }
        ).map<FetchClubsResult> { FetchClubsSuccess(it) }
                .onErrorReturn { FetchClubsFailure(it) }
    }
}
