/*
 * Derives whether the selected account's company is active and visible in universal mode, and
 * emits a company-not-active dialog command when it is not. The selected account drives two
 * branches: its home club id feeds a club-details lookup that is turned into contact info, and its
 * company id is matched against all companies. Both branches meet in one info value, which is
 * combined with the universal flag, then filtered and delayed into the command stream. Only
 * successful club lookups feed contact info, so the info stream and the dialog wait for one.
 */
package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.appmodel.account.selectedAccount
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.appresult.LoadClubDetailsFailure
import com.talsatro.perfectgym.appresult.LoadClubDetailsResult
import com.talsatro.perfectgym.appresult.LoadClubDetailsSuccess
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompanyAvailableAppOutput
import com.talsatro.perfectgym.data.CompanyAvailableInfo
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.Location
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowDialog
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.cast
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import java.time.Instant

/**
 * Callers supply the scheduler used for the dialog delay; computation is the default.
 */
fun companyAvailableAppModel(
    allCompaniesS: Observable<List<DbCompany>>,
    remoteAccountsS: Observable<List<RemoteAccountDetails>>,
    isUniversalS: Observable<Boolean>,
    dbLoadClubDetails: (Long, Instant, Instant) -> Observable<DbLoadResult<ClubDetails>>,
    scheduler: Scheduler = Schedulers.computation()
): CompanyAvailableAppModelOutput {
    val homeClubIdS = remoteAccountsS
        .selectedAccount()
        .filterNotNull()
        .map { it.homeClubId }
    // Only LoadClubDetailsSuccess passes and failures are dropped here, so contact info emits only
    // after a successful lookup.
    val clubContactS = loadClubDetails(homeClubIdS.shareStatesForever(), dbLoadClubDetails)
        .ofType(LoadClubDetailsSuccess::class.java)
        .map { it.details.toClubContactInfo() }
        .shareStatesForever()
    // Repeated equal accounts are suppressed before they are matched against the company list.
    val selectedAccountS = remoteAccountsS
        .selectedAccount()
        .filterNotNull()
        .distinctUntilChanged()
        .shareStatesForever()
    // A null from find, when no company has the account's id, is dropped by filterNotNull, so
    // companyS emits only matched companies, and repeats of an equal company are suppressed.
    val companyS = Observables.combineLatest(selectedAccountS, allCompaniesS)
    { account: RemoteAccountDetails, companies: List<DbCompany> ->
        companies.find { it.id == account.companyId }.optional
    }
        .filterNotNull()
        .distinctUntilChanged()
        .shareStatesForever()
    val isCompanyActiveS = companyS.map { it.isActive }.shareStatesForever()
    val isCompanyVisibleInUniversalS = companyS.map { it.isVisibleInUniversal }.shareStatesForever()
    // combineLatest waits until both a company and club contact have arrived, then re-emits
    // whenever either one changes.
    val companyAvailableInfoS = Observables.combineLatest(companyS, clubContactS)
    { company: DbCompany, clubContact: ClubContact ->
        CompanyAvailableInfo(
            companyName = company.name,
            isCompanyActive = company.isActive,
            isCompanyVisibleInUniversal = company.isVisibleInUniversal,
            clubPhone = clubContact.phone,
            clubEmail = clubContact.email,
            clubLocation = clubContact.location
        )
    }.distinctUntilChanged().shareStatesForever()
    // Example: an inactive company gives a dialog whatever the flag is; an active company with
    // isUniversal true and isCompanyVisibleInUniversal false also gives one; an active company
    // that is not universal gives none. Consecutive equal commands are dropped before the 500 ms
    // delay.
    val showUnavailableDialogAppResultS = Observables.combineLatest(companyAvailableInfoS, isUniversalS)
    { companyAvailableInfo: CompanyAvailableInfo, isUniversal: Boolean ->
        ShowDialog.CompanyNotActive(companyAvailableInfo, isUniversal)
    }
        .filter { !it.info.isCompanyActive || (it.isUniversal && !it.info.isCompanyVisibleInUniversal) }
        .cast<AppCommand>()
        .distinctUntilChanged()
        .delay(500L, TimeUnit.MILLISECONDS, scheduler)
        .shareEventsForever()
    return CompanyAvailableAppModelOutput(
        output = CompanyAvailableAppOutput(
            isCompanyVisibleInUniversalS = isCompanyVisibleInUniversalS,
            isCompanyActiveS = isCompanyActiveS
        ),
        commandS = showUnavailableDialogAppResultS
    )
}

/**
 * Phone and email both come from the first contact, so both are null when contacts is empty;
 * location is null when club is null.
 */
private fun ClubDetails.toClubContactInfo(): ClubContact =
    ClubContact(
        phone = this.contacts.firstOrNull()?.phoneNumber,
        email = this.contacts.firstOrNull()?.email,
        location = this.club?.let { Location(latitude = it.latitude, longitude = it.longitude) }
    )

/**
 * switchMap drops the pending lookup when a new club id arrives, so only the latest club's
 * details are emitted. A failed lookup becomes LoadClubDetailsFailure instead of ending the
 * stream. An empty result emits nothing.
 */
private fun loadClubDetails(
    clubIdS: Observable<Long>,
    clubDetails: (Long, Instant, Instant) -> Observable<DbLoadResult<ClubDetails>>
): Observable<LoadClubDetailsResult> =
    clubIdS.switchMap { clubId ->
        clubDetails.invoke(clubId, Instant.EPOCH, Instant.EPOCH)
            .concatMap { result ->
                when (result) {
                    is DbLoadResult.Success -> Observable.just<LoadClubDetailsResult>(LoadClubDetailsSuccess(result.data))
                    is DbLoadResult.Failure -> Observable.just<LoadClubDetailsResult>(LoadClubDetailsFailure(result.message, result.throwable))
                    is DbLoadResult.Empty -> Observable.empty()
                }
            }
    }
