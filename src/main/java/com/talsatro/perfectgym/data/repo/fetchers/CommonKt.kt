/*
 * Builds, for each kind of gym record, a factory that captures a PerfectGymApi (and usually a
 * PerfectGymDb) and returns a lambda that runs on a TokenI or CompanyDataI receiver and yields an
 * Observable of a list. Twelve of the thirteen factories hand fetch the same positional set of
 * arguments: a query for the newest stored timestamp, the matching API getter, a database saver, a
 * database loader, and emptyList() last. accountPrivacySettings instead calls getFromApi with no
 * database step. Nothing runs until the returned lambda is invoked with a receiver, and the
 * factories share no state beyond the api and db they capture.
 */
package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbAccountNotificationsSettings
import com.talsatro.perfectgym.data.DbBooking
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.data.DbClassesRating
import com.talsatro.perfectgym.data.DbClassesTypesRatingSummary
import com.talsatro.perfectgym.data.DbClassesVisit
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbFavouriteClub
import com.talsatro.perfectgym.data.DbFavouriteTrainer
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.repo.CompanyDataI
import com.talsatro.perfectgym.data.repo.TokenI
import com.talsatro.perfectgym.data.repo.fetch
import com.talsatro.perfectgym.data.repo.getFromApi
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * fetch is called on the implicit TokenI receiver, and its arguments are positional, so any new
 * factory should keep this order: timestamp query, API getter, saver, loader.
 */
fun accounts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbAccount>> = {
    fetch(
            db::loadDbAccountsMaxTimestamp,
            api::getAccounts,
            db::saveDbAccounts,
            db::loadDbAccounts,
            emptyList()
    )
}

/**
 * Only the API getter is passed here, so these settings come through getFromApi with no timestamp,
 * save or load step, and the factory needs no PerfectGymDb.
 */
fun accountPrivacySettings(api: PerfectGymApi): TokenI.() -> Observable<List<AccountPrivacySettings>> = {
    getFromApi(
            api::getAccountPrivacySettings,
            emptyList()
    )
}

fun accountNotificationsSettings(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbAccountNotificationsSettings>> = {
    fetch(
            db::loadDbAccountNotificationsSettingsMaxTimestamp,
            api::getAccountNotificationsSettings,
            db::saveDbAccountNotificationsSettings,
            db::loadDbAccountNotificationsSettings,
            emptyList()
    )
}

fun bookings(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbBooking>> = {
    fetch(
            db::loadDbBookingsMaxTimestamp,
            api::getBookings,
            db::saveDbBookings,
            db::loadDbBookings,
            emptyList()
    )
}

fun classesParticipants(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbClassesParticipant>> = {
    fetch(
            db::loadDbClassesParticipantsMaxTimestamp,
            api::getClassesParticipants,
            db::saveDbClassesParticipants,
            db::loadDbClassesParticipants,
            emptyList()
    )
}

fun classesRatings(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbClassesRating>> = {
    fetch(
            db::loadDbClassesRatingMaxTimestamp,
            api::getClassesRatings,
            db::saveDbClassesRatings,
            db::loadDbClassesRatings,
            emptyList()
    )
}

fun classesTypesRatingSummaries(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbClassesTypesRatingSummary>> = {
    fetch(
            db::loadDbClassesTypesRatingSummariesMaxTimestamp,
            api::getClassesTypesRatingSummaries,
            db::saveDbClassesTypesRatingSummaries,
            db::loadDbClassesTypesRatingSummaries,
            emptyList()
    )
}

/**
 * Unlike its neighbours, the load step here is loadUnratedClassesVisits rather than a general
 * loader, so the stream emits only the visits that query selects, not every saved visit.
 */
fun classesVisits(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbClassesVisit>> = {
    fetch(
            db::loadDbClassesVisitsMaxTimestamp,
            api::getClassesVisits,
            db::saveDbClassesVisits,
            db::loadUnratedClassesVisits,
            emptyList()
    )
}

fun companies(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbCompany>> = {
    fetch(
            db::loadDbCompaniesMaxTimestamp,
            api::getCompanies,
            db::saveDbCompanies,
            db::loadDbCompanies,
            emptyList()
    )
}

fun favouriteClubs(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbFavouriteClub>> = {
    fetch(
            db::loadDbFavouriteClubsMaxTimestamp,
            api::getFavouriteClubs,
            db::saveDbFavouriteClubs,
            db::loadDbFavouriteClubs,
            emptyList()
    )
}

fun favouriteTrainers(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbFavouriteTrainer>> = {
    fetch(
            db::loadDbFavouriteTrainersMaxTimestamp,
            api::getFavouriteTrainers,
            db::saveDbFavouriteTrainers,
            db::loadDbFavouriteTrainers,
            emptyList()
    )
}

/**
 * The receiver is CompanyDataI, but fetch is called on a TokenI, so the receiver is cast. A
 * receiver that does not also implement TokenI throws ClassCastException when the lambda runs, not
 * when the factory is built.
 */
fun pushNotifications(api: PerfectGymApi, db: PerfectGymDb): CompanyDataI.() -> Observable<List<DbPushNotification>> = {
    (this as TokenI).fetch(
            db::loadDbPushNotificationsMaxTimestamp,
            api::getPushNotifications,
            db::saveDbPushNotifications,
            db::loadDbPushNotifications,
            emptyList()
    )
}

/**
 * Remote accounts follow the same four-step order as accounts, with their own timestamp query,
 * getter, saver and loader.
 */
fun remoteAccounts(api: PerfectGymApi, db: PerfectGymDb): TokenI.() -> Observable<List<DbRemoteAccount>> = {
    fetch(
            db::loadDbRemoteAccountsMaxTimestamp,
            api::getRemoteAccounts,
            db::saveDbRemoteAccounts,
            db::loadDbRemoteAccounts,
            emptyList()
    )
}
