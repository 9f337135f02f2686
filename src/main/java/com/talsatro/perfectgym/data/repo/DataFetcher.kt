/*
 * Declares one operation for each data set or booking action, each taking an input and returning a
 * FetchOutputI typed on that same input and its result. The parameter type shows which streams an
 * operation reads: TokenI carries only the token and trigger, RemoteAccountI adds the membership,
 * CompanyI adds one company id, CompaniesI adds a list of them, and the booking inputs add the
 * item to book or cancel. Most results are Unit, meaning the data was stored; a few carry data
 * back to the caller.
 */
package com.talsatro.perfectgym.data.repo

import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.data.ClassBookingInfo
import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.data.PeopleInClubCount

/**
 * One fetch per kind of data, each run on the input it is given.
 */
interface DataFetcher {
    fun fetchAccountSettingsData(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchActivitiesData(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchClassesBookingData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * fetchClassesData and fetchClassesList take CompaniesI, so they span a list of companies,
     * while the other class fetches take a single company.
     */
    fun fetchClassesData(trigger: CompaniesI): FetchOutputI<CompaniesI, FetchDataResult<Unit>>
    fun fetchClassesDetails(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchClassesList(trigger: CompaniesI): FetchOutputI<CompaniesI, FetchDataResult<Unit>>
    /**
     * Reads the membership but no company id, like fetchReferrals and the contract fetches.
     */
    fun fetchClassesParticipants(trigger: RemoteAccountI): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchClassesRatings(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchClubsData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchCompanyData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchDashboardData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchDigitalMembershipCardData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchGoalsData(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchLoginData(trigger: RemoteAccountI): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchMembershipData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Needs only the token, and its result carries the memberships as DbRemoteAccount rows instead
     * of Unit.
     */
    fun fetchNoMembershipData(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<List<DbRemoteAccount>>>
    fun fetchPerfectScore(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchPersonalTrainings(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchProductsData(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchPushNotifications(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    fun fetchReferrals(trigger: RemoteAccountI): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchRemoteAccounts(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchFullRemoteAccountContracts(trigger: RemoteAccountI): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchRemoteAccountContracts(trigger: RemoteAccountI): FetchOutputI<RemoteAccountI, FetchDataResult<Unit>>
    fun fetchTrackingServices(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<Unit>>
    fun fetchTrainers(trigger: CompanyI): FetchOutputI<CompanyI, FetchDataResult<Unit>>
    /**
     * Needs only the token; its result is a list of PeopleInClubCount.
     */
    fun fetchWhoIsInClub(trigger: TokenI): FetchOutputI<TokenI, FetchDataResult<List<PeopleInClubCount>>>
    /**
     * Booking and unbooking a class both carry ClassBookingInfo back; the two personal training
     * calls below carry a Long.
     */
    fun bookClasses(trigger: BookClassI): FetchOutputI<BookClassI, FetchDataResult<ClassBookingInfo>>
    fun unbookClasses(trigger: CancelClassI): FetchOutputI<CancelClassI, FetchDataResult<ClassBookingInfo>>
    fun bookPersonalTraining(trigger: BookPtI): FetchOutputI<BookPtI, FetchDataResult<Long>>
    fun cancelPersonalTrainingBooking(trigger: CancelPtI): FetchOutputI<CancelPtI, FetchDataResult<Long>>
}
