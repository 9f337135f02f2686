/*
 * Implements DataFetcher by pairing each request with a fetcher built from the shared api and db
 * and with the trigger passed in, and returns both wrapped in a FetchOutput. The methods only call
 * a fetcher factory and hand its result to FetchOutput together with the trigger, so FetchOutput
 * and its caller decide when and how the work runs. The type of the trigger marks which input a
 * fetch is keyed on: TokenI, CompanyI, CompaniesI or RemoteAccountI, or a dedicated type for each
 * booking action. The who-is-in-club fetch and the booking and cancelling actions build their
 * fetchers from the api alone.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.repo.fetchers.accountSettingsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.activitiesFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesDetailsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesBookingsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesListFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesParticipantsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.classesRatingsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.clubsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.companyDataFetcher
import com.talsatro.perfectgym.data.repo.fetchers.dashboardFetcher
import com.talsatro.perfectgym.data.repo.fetchers.digitalMembershipCardFetcher
import com.talsatro.perfectgym.data.repo.fetchers.fullRemoteAccountContractsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.goalsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.loginDataFetcher
import com.talsatro.perfectgym.data.repo.fetchers.membershipDataFetcher
import com.talsatro.perfectgym.data.repo.fetchers.noMembershipFetcher
import com.talsatro.perfectgym.data.repo.fetchers.perfectScoreFetcher
import com.talsatro.perfectgym.data.repo.fetchers.ptFetcher
import com.talsatro.perfectgym.data.repo.fetchers.productsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.pushNotificationsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.referralsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.remoteAccountContractsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.remoteAccountsFetcher
import com.talsatro.perfectgym.data.repo.fetchers.trackingServicesFetcher
import com.talsatro.perfectgym.data.repo.fetchers.trainersFetcher
import com.talsatro.perfectgym.data.repo.fetchers.whoIsInClubFetcher
import com.talsatro.perfectgym.data.repo.fetchers.bookClass
import com.talsatro.perfectgym.data.repo.fetchers.cancelClassBooking
import com.talsatro.perfectgym.data.repo.fetchers.bookPT
import com.talsatro.perfectgym.data.repo.fetchers.cancelPT
import com.talsatro.perfectgym.db.PerfectGymDb

/**
 * Holds the api and db that the fetchers built below share; the db goes to every fetcher except
 * the who-is-in-club and booking ones, so a change to either field's type reaches all the
 * factories they feed.
 */
class PerfectGymDataFetcher(
    val api: PerfectGymApi,
    val db: PerfectGymDb
) : DataFetcher {
    /**
     * Each method calls its fetcher factory again on every call and pairs the result with the
     * given trigger, so calls share a fetcher instance only if the factory itself returns one.
     */
    override fun fetchAccountSettingsData(trigger: TokenI) = FetchOutput(accountSettingsFetcher(api, db), trigger)
    override fun fetchActivitiesData(trigger: TokenI) = FetchOutput(activitiesFetcher(api, db), trigger)
    /**
     * Each trigger parameter type must match the DataFetcher declaration being overridden, so
     * changing it here alone will not compile.
     */
    override fun fetchClassesBookingData(trigger: CompanyI) =
        FetchOutput(classesBookingsFetcher(api, db), trigger)
    /**
     * Classes data and the classes list take CompaniesI rather than CompanyI, unlike the other
     * class fetches.
     */
    override fun fetchClassesData(trigger: CompaniesI) = FetchOutput(classesFetcher(api, db), trigger)
    override fun fetchClassesDetails(trigger: CompanyI) = FetchOutput(classesDetailsFetcher(api, db), trigger)
    override fun fetchClassesList(trigger: CompaniesI) = FetchOutput(classesListFetcher(api, db), trigger)
    /**
     * Participants, login, referrals and both contract fetches are keyed on a RemoteAccountI
     * trigger.
     */
    override fun fetchClassesParticipants(trigger: RemoteAccountI) =
        FetchOutput(classesParticipantsFetcher(api, db), trigger)
    override fun fetchClassesRatings(trigger: CompanyI) = FetchOutput(classesRatingsFetcher(api, db), trigger)
    override fun fetchClubsData(trigger: CompanyI) = FetchOutput(clubsFetcher(api, db), trigger)
    override fun fetchCompanyData(trigger: CompanyI) = FetchOutput(companyDataFetcher(api, db), trigger)
    override fun fetchDashboardData(trigger: CompanyI) = FetchOutput(dashboardFetcher(api, db), trigger)
    override fun fetchDigitalMembershipCardData(trigger: CompanyI) =
        FetchOutput(digitalMembershipCardFetcher(api, db), trigger)
    override fun fetchGoalsData(trigger: TokenI) = FetchOutput(goalsFetcher(api, db), trigger)
    override fun fetchLoginData(trigger: RemoteAccountI) = FetchOutput(loginDataFetcher(api, db), trigger)
    override fun fetchMembershipData(trigger: CompanyI) = FetchOutput(membershipDataFetcher(api, db), trigger)
    override fun fetchNoMembershipData(trigger: TokenI) = FetchOutput(noMembershipFetcher(api, db), trigger)
    override fun fetchPerfectScore(trigger: CompanyI) = FetchOutput(perfectScoreFetcher(api, db), trigger)
    override fun fetchPersonalTrainings(trigger: CompanyI) = FetchOutput(ptFetcher(api, db), trigger)
    override fun fetchProductsData(trigger: CompanyI) = FetchOutput(productsFetcher(api, db), trigger)
    override fun fetchPushNotifications(trigger: CompanyI) =
        FetchOutput(pushNotificationsFetcher(api, db), trigger)
    override fun fetchReferrals(trigger: RemoteAccountI) = FetchOutput(referralsFetcher(api, db), trigger)
    override fun fetchRemoteAccounts(trigger: TokenI) = FetchOutput(remoteAccountsFetcher(api, db), trigger)

    /**
     * Full and plain remote account contracts use separate fetcher factories over the same
     * RemoteAccountI trigger.
     */
    override fun fetchFullRemoteAccountContracts(trigger: RemoteAccountI) =
        FetchOutput(fullRemoteAccountContractsFetcher(api, db), trigger)

    override fun fetchRemoteAccountContracts(trigger: RemoteAccountI) =
        FetchOutput(remoteAccountContractsFetcher(api, db), trigger)

    override fun fetchTrackingServices(trigger: TokenI) = FetchOutput(trackingServicesFetcher(api, db), trigger)
    override fun fetchTrainers(trigger: CompanyI) = FetchOutput(trainersFetcher(api, db), trigger)
    /**
     * From here on the factories get only the api, so the db is not handed to them; the
     * who-is-in-club fetch and the four booking actions share this shape.
     */
    override fun fetchWhoIsInClub(trigger: TokenI) = FetchOutput(whoIsInClubFetcher(api), trigger)
    /**
     * Each booking and cancel action has its own trigger type and is paired the same way with a
     * fetcher built from the api.
     */
    override fun bookClasses(trigger: BookClassI) = FetchOutput(bookClass(api), trigger)
    override fun unbookClasses(trigger: CancelClassI) = FetchOutput(cancelClassBooking(api), trigger)
    override fun bookPersonalTraining(trigger: BookPtI) = FetchOutput(bookPT(api), trigger)
    override fun cancelPersonalTrainingBooking(trigger: CancelPtI) =
        FetchOutput(cancelPT(api), trigger)
}
