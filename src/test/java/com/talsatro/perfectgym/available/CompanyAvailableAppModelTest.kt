/*
 * Tests the company-availability model with one company, one membership, the universal-app flag
 * set to true, and a club-details loader. The model runs its work on a TestScheduler, so each test
 * advances the clock before it reads the outputs. An inactive company must emit false on
 * isCompanyActiveS and show a CompanyNotActive dialog. That dialog carries the home club's contact
 * details. An active company in the universal app must emit true and no command.
 */
package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.CompanyAvailableInfo
import com.talsatro.perfectgym.data.DbClubLimit
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.DbContact
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.data.ShowDialog
import io.reactivex.Observable
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class CompanyAvailableAppModelTest {

    private val scheduler = TestScheduler()
    /**
     * The fields are positional, and the club loader below answers only for club 5, so this
     * membership has to point the model at that club.
     */
    private val membership = RemoteAccountDetails(7, 1, 10, 5, true, 700, null, "City Gym", "", null)
    private val homeClub = ClubDetails(
        club = null, classesTags = emptyList(), trainers = emptyList(), photosUrls = emptyList(),
        openingHours = emptyList(), openingHoursExceptions = emptyList(), urls = emptyList(), equipment = emptyList(),
        contacts = listOf(DbContact(1, 0, false, 5, "Desk", 10, "desk@gym.com", "123")),
        limit = DbClubLimit(1, 5, 10, null, 0, false), isFavourite = false
    )

    private fun model(company: DbCompany) = companyAvailableAppModel(
        allCompaniesS = Observable.just(listOf(company)),
        remoteAccountsS = Observable.just(listOf(membership)),
        isUniversalS = Observable.just(true),
        dbLoadClubDetails = { clubId, _, _ -> Observable.just(DbLoadResult.Success(homeClub.takeIf { clubId == 5L }!!)) },
        scheduler = scheduler
    )

    @Test
    fun anInactiveCompanyShowsHowToReachTheHomeClub() {
        val output = model(DbCompany(10, 0, false, "City Gym", "", false, true))
        val commands = output.commandS.test()

        // Nothing scheduled on the TestScheduler runs until its clock moves, and one second covers
        // the model's timed steps here.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)

        assertEquals(false, output.output.isCompanyActiveS.test().values().last())
        // The dialog info carries the company name, and the phone and email come from the home
        // club's contact.
        commands.assertValues(
            ShowDialog.CompanyNotActive(CompanyAvailableInfo("City Gym", false, true, "123", "desk@gym.com", null), true)
        )
    }

    @Test
    fun anActiveCompanyVisibleInTheUniversalAppShowsNoDialog() {
        val output = model(DbCompany(10, 0, false, "City Gym", "", true, true))
        val commands = output.commandS.test()

        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)

        assertEquals(true, output.output.isCompanyActiveS.test().values().last())
        commands.assertNoValues()
    }
}
