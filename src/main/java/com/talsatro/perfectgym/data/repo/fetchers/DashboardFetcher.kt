package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountFamilyMembers
import com.talsatro.perfectgym.data.repo.fetchers.utils.banners
import com.talsatro.perfectgym.data.repo.fetchers.utils.classes
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesRatings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTags
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypes
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypesRatingSummaries
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesTypeTags
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesVisits
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubsPhotos
import com.talsatro.perfectgym.data.repo.fetchers.utils.clubUrls
import com.talsatro.perfectgym.data.repo.fetchers.utils.companies
import com.talsatro.perfectgym.data.repo.fetchers.utils.contacts
import com.talsatro.perfectgym.data.repo.fetchers.utils.equipment
import com.talsatro.perfectgym.data.repo.fetchers.utils.featureSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.openingHours
import com.talsatro.perfectgym.data.repo.fetchers.utils.openingHoursExceptions
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScores
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScoreLevels
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.pushNotifications
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsPrizes
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsRules
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccounts
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.trainersClubs
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Dashboard fetcher for a CompanyI receiver that zips twenty-nine sources into one stream of
 * FetchDataResult<Unit>. Zip waits for an item from every source before it emits, so the first
 * result arrives only after the slowest of the twenty-nine has emitted. If any source fails, the
 * combined result is that failure. If any source completes, the zipped stream completes,
 * even when others could still emit. The combiner gets the items as an array in the same order as
 * this list, so keep that order in mind when adding or removing entries. Sources that also appear
 * in other fetchers, such as classes or trainers, are built again here and are not shared.
 */
internal fun dashboardFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            accountFamilyMembers(api, db)(this),
                            banners(api, db)(this),
                            classes(api, db)(this),
                            classesBookings(api, db)(this),
                            classesParticipants(api, db)(this),
                            classesRatings(api, db)(this),
                            classesTags(api, db)(this),
                            classesTypes(api, db)(this),
                            classesTypesRatingSummaries(api, db)(this),
                            classesTypeTags(api, db)(this),
                            classesVisits(api, db)(this),
                            clubs(api, db)(this),
                            clubsPhotos(api, db)(this),
                            clubUrls(api, db)(this),
                            companies(api, db)(this),
                            contacts(api, db)(this),
                            equipment(api, db)(this),
                            featureSettings(api, db)(this),
                            openingHours(api, db)(this),
                            openingHoursExceptions(api, db)(this),
                            perfectScores(api, db)(this),
                            perfectScoreLevels(api, db)(this),
                            personalTrainingBookings(api, db)(this),
                            pushNotifications(api, db)(this),
                            referralsPrizes(api, db)(this),
                            referralsRules(api, db)(this),
                            remoteAccounts(api, db)(this),
                            trainers(api, db)(this),
                            trainersClubs(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
