package com.talsatro.perfectgym.data.repo.fetchers

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.repo.CompanyI
import com.talsatro.perfectgym.data.repo.mapFetchResultToUnit
import com.talsatro.perfectgym.data.repo.fetchers.utils.accountProducts
import com.talsatro.perfectgym.data.repo.fetchers.utils.banners
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesParticipants
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesRatings
import com.talsatro.perfectgym.data.repo.fetchers.utils.classesVisits
import com.talsatro.perfectgym.data.repo.fetchers.utils.contractCharges
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClasses
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.favouriteTrainers
import com.talsatro.perfectgym.data.repo.fetchers.utils.featureSettings
import com.talsatro.perfectgym.data.repo.fetchers.utils.paymentPlans
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScores
import com.talsatro.perfectgym.data.repo.fetchers.utils.perfectScoreLevels
import com.talsatro.perfectgym.data.repo.fetchers.utils.personalTrainingBookings
import com.talsatro.perfectgym.data.repo.fetchers.utils.products
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsCategories
import com.talsatro.perfectgym.data.repo.fetchers.utils.productProductCategories
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsClubs
import com.talsatro.perfectgym.data.repo.fetchers.utils.productsPaymentPlans
import com.talsatro.perfectgym.data.repo.fetchers.utils.pushNotifications
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsPrizes
import com.talsatro.perfectgym.data.repo.fetchers.utils.referralsRules
import com.talsatro.perfectgym.data.repo.fetchers.utils.remoteAccountsContracts
import com.talsatro.perfectgym.db.PerfectGymDb
import io.reactivex.Observable

/**
 * Membership fetcher for a CompanyI receiver that combines twenty-four sources with
 * Observable.zip. Each call builds every source anew, so running this fetcher next to the
 * dashboard one repeats shared requests such as banners or featureSettings. The zipped stream
 * emits only once every source has delivered its nth item. Its result is a failure when any single source
 * fails, and it completes when the first source completes. Items reach the combiner in list
 * order. An empty list would make zip complete without emitting, so the list must keep at least
 * one source for a result to appear.
 */
internal fun membershipDataFetcher(api: PerfectGymApi, db: PerfectGymDb): CompanyI.() -> Observable<FetchDataResult<Unit>> =
        {
            Observable.zip(
                    listOf(
                            accountProducts(api, db)(this),
                            banners(api, db)(this),
                            classesBookings(api, db)(this),
                            classesParticipants(api, db)(this),
                            classesRatings(api, db)(this),
                            classesVisits(api, db)(this),
                            contractCharges(api, db)(this),
                            favouriteClasses(api, db)(this),
                            favouriteClubs(api, db)(this),
                            favouriteTrainers(api, db)(this),
                            featureSettings(api, db)(this),
                            paymentPlans(api, db)(this),
                            perfectScores(api, db)(this),
                            perfectScoreLevels(api, db)(this),
                            personalTrainingBookings(api, db)(this),
                            products(api, db)(this),
                            productsCategories(api, db)(this),
                            productProductCategories(api, db)(this),
                            productsClubs(api, db)(this),
                            productsPaymentPlans(api, db)(this),
                            pushNotifications(api, db)(this),
                            referralsPrizes(api, db)(this),
                            referralsRules(api, db)(this),
                            remoteAccountsContracts(api, db)(this)
                    ),
                    { mapFetchResultToUnit(it) }
            )
        }
