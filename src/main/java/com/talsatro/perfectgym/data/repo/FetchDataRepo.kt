/*
 * Maps each DataRepo call onto one DataFetcher operation and does no fetching itself. Every method
 * packs its input Observables into a small holder: TokenT, RemoteAccountT, CompanyT, CompaniesT,
 * or a holder specific to a booking action. It then pairs that holder with a lambda inside a new
 * FetchOutput. The lambda passes `this` to the matching fetcher method and returns that result's
 * `streamS`. The lambda is only handed over here, never invoked, so nothing in this class
 * subscribes. The dataFetcher field is the only state the methods share, and no method here
 * depends on another having been called first.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.PeopleInClubCount
import com.talsatro.perfectgym.entitiesendpoint.requests.BookPersonalTrainingParams
import com.talsatro.perfectgym.entitiesendpoint.requests.CancelPersonalTrainingParams
import com.talsatro.perfectgym.util.Optional

import io.reactivex.Observable

import kotlin.Unit

/**
 * The holder type sets the first type argument of FetchOutputI. Token-only calls use TokenI, calls
 * that add an account id use RemoteAccountI, and calls that also add a company id use CompanyI. A
 * list of company ids uses CompaniesI, and each booking action has its own interface.
 */
class FetchDataRepo(private val dataFetcher: DataFetcher) : DataRepo {

    /**
     * Every method takes a triggerS stream and passes it into the holder untouched. The payload
     * type here is Unit, so whatever the fetcher loads for account settings is not handed back
     * through this result.
     */
    override fun fetchAccountSettings(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchAccountSettingsData(this).streamS }, TokenT(tokenS, triggerS))


    /**
     * Has the same token-and-trigger shape as fetchAccountSettings but routes to
     * fetchActivitiesData.
     */
    override fun fetchActivities(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchActivitiesData(this).streamS }, TokenT(tokenS, triggerS))


    /**
     * Unlike the other CompanyI methods, this wraps its four streams in BookClassFetchT instead of
     * CompanyT, though it still exposes CompanyI. A change made only to CompanyT does not reach
     * this call.
     */
    override fun fetchBookingsData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClassesBookingData(this).streamS }, BookClassFetchT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * Company ids arrive as a plain List<Long> rather than an Optional, so "no companies" can only
     * be expressed as an empty list. How that case is handled is decided by fetchClassesData.
     */
    override fun fetchClasses(tokenS: Observable<Optional<String>>, companiesIdsS: Observable<List<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompaniesI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClassesData(this).streamS }, CompaniesT(tokenS, companiesIdsS, remoteAccountIdS, triggerS))


    /**
     * Details, ratings, clubs, company, dashboard and card data all share the CompanyT input, so
     * one company id and one account id drive each of them.
     */
    override fun fetchClassesDetails(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClassesDetails(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * Shares the CompaniesT input with fetchClasses but calls fetchClassesList, a separate fetcher
     * entry.
     */
    override fun fetchClassesList(tokenS: Observable<Optional<String>>, companiesIdsS: Observable<List<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompaniesI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClassesList(this).streamS }, CompaniesT(tokenS, companiesIdsS, remoteAccountIdS, triggerS))


    /**
     * Participants are keyed by account only: RemoteAccountT carries the token, the account id and
     * the trigger, with no company id.
     */
    override fun fetchClassesParticipants(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClassesParticipants(this).streamS }, RemoteAccountT(tokenS, remoteAccountIdS, triggerS))


    override fun fetchClassesRatings(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClassesRatings(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * The fetcher names do not track the repo names consistently; for example, fetchClubs calls
     * fetchClubsData while fetchClassesRatings calls fetchClassesRatings. Match entries by the
     * call made, not by the repo method's name.
     */
    override fun fetchClubs(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchClubsData(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    override fun fetchCompanyData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchCompanyData(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    override fun fetchDashboardData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchDashboardData(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    override fun fetchDigitalMembershipCardData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchDigitalMembershipCardData(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * Goals depend on the token alone, like account settings, activities and tracking services.
     */
    override fun fetchGoalsData(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchGoalsData(this).streamS }, TokenT(tokenS, triggerS))


    /**
     * Login data is keyed by remote account id rather than by company.
     */
    override fun fetchLoginData(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchLoginData(this).streamS }, RemoteAccountT(tokenS, remoteAccountIdS, triggerS))


    override fun fetchMembershipData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchMembershipData(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * Unlike most fetches, this result carries data, a List<DbRemoteAccount> instead of Unit, and
     * it is built from the token alone.
     */
    override fun fetchNoMembershipData(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<List<DbRemoteAccount>>> =
            FetchOutput({ dataFetcher.fetchNoMembershipData(this).streamS }, TokenT(tokenS, triggerS))


    override fun fetchPerfectScore(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchPerfectScore(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * Personal trainings are fetched per company and account, separate from the bookPt and
     * cancelPtBooking actions further down.
     */
    override fun fetchPersonalTrainings(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchPersonalTrainings(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    override fun fetchProductsData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchProductsData(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    override fun fetchPushNotifications(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchPushNotifications(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * Referrals use the account-keyed RemoteAccountT input, with no company id.
     */
    override fun fetchReferrals(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchReferrals(this).streamS }, RemoteAccountT(tokenS, remoteAccountIdS, triggerS))


    override fun fetchRemoteAccounts(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchRemoteAccounts(this).streamS }, RemoteAccountT(tokenS, remoteAccountIdS, triggerS))


    /**
     * The full and plain contract fetches take identical inputs but call different fetcher
     * methods. The repo names here say "Accounts" while the fetcher names say "Account".
     */
    override fun fetchFullRemoteAccountsContracts(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchFullRemoteAccountContracts(this).streamS }, RemoteAccountT(tokenS, remoteAccountIdS, triggerS))


    override fun fetchRemoteAccountsContracts(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchRemoteAccountContracts(this).streamS }, RemoteAccountT(tokenS, remoteAccountIdS, triggerS))


    override fun fetchTrackingServices(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchTrackingServices(this).streamS }, TokenT(tokenS, triggerS))


    override fun fetchTrainers(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>> =
            FetchOutput({ dataFetcher.fetchTrainers(this).streamS }, CompanyT(tokenS, companyIdS, remoteAccountIdS, triggerS))


    /**
     * The repo name mentions the home club but the call goes to fetchWhoIsInClub. The payload is a
     * List<PeopleInClubCount> built from the token only, so no club id is passed from here.
     */
    override fun fetchWhoIsInHomeClub(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<List<PeopleInClubCount>>> =
            FetchOutput({ dataFetcher.fetchWhoIsInClub(this).streamS }, TokenT(tokenS, triggerS))


    /**
     * Booking takes one stream of ClassWithRelationIds instead of separate company and account id
     * streams, and its payload is ClassBookingInfo.
     */
    override fun bookClass(tokenS: Observable<Optional<String>>, classAndRelationIdS: Observable<ClassWithRelationIds>, triggerS: Observable<Unit>): FetchOutputI<BookClassI, FetchDataResult<ClassBookingInfo>> =
            FetchOutput({ dataFetcher.bookClasses(this).streamS }, BookClassT(tokenS, classAndRelationIdS, triggerS))


    /**
     * Cancelling calls unbookClasses and yields ClassBookingInfo, the same payload type as
     * bookClass.
     */
    override fun cancelClassBooking(tokenS: Observable<Optional<String>>, bookingS: Observable<ClassBookingData>, triggerS: Observable<Unit>): FetchOutputI<CancelClassI, FetchDataResult<ClassBookingInfo>> =
            FetchOutput({ dataFetcher.unbookClasses(this).streamS }, CancelClassT(tokenS, bookingS, triggerS))


    /**
     * Personal training booking yields a Long payload. What that number identifies is set by
     * bookPersonalTraining.
     */
    override fun bookPt(tokenS: Observable<Optional<String>>, bookingParamsS: Observable<BookPersonalTrainingParams>, triggerS: Observable<Unit>): FetchOutputI<BookPtI, FetchDataResult<Long>> =
            FetchOutput({ dataFetcher.bookPersonalTraining(this).streamS }, BookPtT(tokenS, bookingParamsS, triggerS))


    /**
     * Cancellation also yields Long and, like bookPt, takes its request as a single parameter
     * object stream rather than separate id streams.
     */
    override fun cancelPtBooking(tokenS: Observable<Optional<String>>, cancelBookingParamsS: Observable<CancelPersonalTrainingParams>, triggerS: Observable<Unit>): FetchOutputI<CancelPtI, FetchDataResult<Long>> =
            FetchOutput({ dataFetcher.cancelPersonalTrainingBooking(this).streamS }, CancelPtT(tokenS, cancelBookingParamsS, triggerS))

}
