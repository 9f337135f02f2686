/*
 * Each method takes the caller's separate streams rather than an input object, and returns a
 * FetchOutputI typed on the input those streams make up. The streams a method takes match that
 * input type: only a token and a trigger for TokenI, plus the membership for RemoteAccountI, plus
 * one company id for CompanyI, or a list of company ids for CompaniesI. Callers subscribe to
 * streamS for results and to isLoadingS for progress. Parameter names vary between methods
 * (userTokenS, currentTokenS, refreshS, refreshTriggerS), but the types keep the same order, with
 * the token first and the trigger last.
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

/**
 * The syncs and booking calls the app models run: each takes the caller's streams and gives a
 * FetchOutputI whose stream has one result per trigger.
 */
interface DataRepo {
    /**
     * The TokenI methods (account settings, activities, goals, tracking services, and the
     * no-membership and who-is-in-club reads) take no membership or company stream.
     */
    fun fetchAccountSettings(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchActivities(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>>
    /**
     * Token, company id, membership and trigger make up the common CompanyI shape, which the
     * class, club, training, trainer and notification fetches below share.
     */
    fun fetchBookingsData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Takes a list of company ids instead of one, so its output is typed on CompaniesI, as
     * fetchClassesList's is.
     */
    fun fetchClasses(userTokenS: Observable<Optional<String>>, companiesIdsS: Observable<List<Long>>, accountIdS: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompaniesI, FetchDataResult<Unit>>
    fun fetchClassesDetails(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchClassesList(userTokenS: Observable<Optional<String>>, companiesIdsS: Observable<List<Long>>, accountIdS: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompaniesI, FetchDataResult<Unit>>
    /**
     * Scoped to a membership without a company: participants, referrals and the contract fetches
     * all use this three-stream RemoteAccountI shape.
     */
    fun fetchClassesParticipants(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchClassesRatings(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchClubs(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Takes the same four streams as the other CompanyI fetches, under the names userTokenS,
     * accountIdS and refreshS.
     */
    fun fetchCompanyData(userTokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, accountIdS: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Its two account id streams are named for the api call and for the refresh, and it takes no
     * stream named as a company id, yet its output is typed on CompanyI.
     */
    fun fetchDashboardData(userTokenS: Observable<Optional<String>>, accountIdForDataApiCallS: Observable<Optional<Long>>, accountIdForRefresh: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Takes the same four streams, with the same names, as fetchDashboardData.
     */
    fun fetchDigitalMembershipCardData(userTokenS: Observable<Optional<String>>, accountIdForDataApiCallS: Observable<Optional<Long>>, accountIdForRefresh: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchGoalsData(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchLoginData(userTokenS: Observable<Optional<String>>, accountIdS: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchMembershipData(userTokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, accountIdS: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Needs only the token; its result carries a list of DbRemoteAccount rather than Unit.
     */
    fun fetchNoMembershipData(userTokenS: Observable<Optional<String>>, refreshS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<List<DbRemoteAccount>>>
    fun fetchPerfectScore(currentTokenS: Observable<Optional<String>>, currentCompanyIdS: Observable<Optional<Long>>, currentRemoteIdS: Observable<Optional<Long>>, refreshTriggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchPersonalTrainings(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchProductsData(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteIdS: Observable<Optional<Long>>, refreshS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchPushNotifications(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchReferrals(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    /**
     * Typed on RemoteAccountI here and takes a membership stream, while
     * DataFetcher.fetchRemoteAccounts takes a TokenI.
     */
    fun fetchRemoteAccounts(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchFullRemoteAccountsContracts(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchRemoteAccountsContracts(tokenS: Observable<Optional<String>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchTrackingServices(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchTrainers(tokenS: Observable<Optional<String>>, companyIdS: Observable<Optional<Long>>, remoteAccountIdS: Observable<Optional<Long>>, triggerS: Observable<Unit>): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Token-only like fetchNoMembershipData; its result is a list of PeopleInClubCount.
     */
    fun fetchWhoIsInHomeClub(tokenS: Observable<Optional<String>>, triggerS: Observable<Unit>): FetchOutputI<TokenI, FetchDataResult<List<PeopleInClubCount>>>
    /**
     * The four booking calls take the item to act on as its own stream next to the token, return
     * their own input type (BookClassI, CancelClassI, BookPtI or CancelPtI), and carry data back
     * instead of Unit.
     */
    fun bookClass(tokenS: Observable<Optional<String>>, classAndRelationIdS: Observable<ClassWithRelationIds>, triggerS: Observable<Unit>): FetchOutputI<BookClassI, FetchDataResult<ClassBookingInfo>>
    /**
     * Its output is typed on CancelClassI, whose matching stream field is bookingDataS.
     */
    fun cancelClassBooking(tokenS: Observable<Optional<String>>, bookingS: Observable<ClassBookingData>, triggerS: Observable<Unit>): FetchOutputI<CancelClassI, FetchDataResult<ClassBookingInfo>>
    /**
     * bookPt and cancelPtBooking carry a Long back, and their params use the request types from
     * entitiesendpoint.
     */
    fun bookPt(tokenS: Observable<Optional<String>>, bookingParamsS: Observable<BookPersonalTrainingParams>, triggerS: Observable<Unit>): FetchOutputI<BookPtI, FetchDataResult<Long>>
    fun cancelPtBooking(tokenS: Observable<Optional<String>>, cancelBookingParamsS: Observable<CancelPersonalTrainingParams>, triggerS: Observable<Unit>): FetchOutputI<CancelPtI, FetchDataResult<Long>>
}
