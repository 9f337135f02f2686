/*
 * Feeds companiesAppModel a relay of chosen company ids, a boolean stream and a loader lambda
 * returning DbLoadResult, then checks its visible-company and selected-company outputs and its app
 * commands. The Logger set in setUp drops every message, so the model can log without output.
 */
package com.talsatro.perfectgym.membership.find

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.util.LogLevel
import com.talsatro.perfectgym.util.Logger
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class CompaniesAppModelTest {

    private val events = PublishRelay.create<AppEvent.User.Account.ChooseMembershipCompany>()
    private val visibleActive = DbCompany(1, 0, false, "City Gym", "", true, true)
    private val hiddenInUniversal = DbCompany(2, 0, false, "Local Gym", "", true, false)
    private val inactive = DbCompany(3, 0, false, "Closed Gym", "", false, true)

    @Before
    fun setUp() {
        DI.provideLogger = { object : Logger { override fun log(level: LogLevel, tag: String, message: String) = Unit } }
    }

    @Test
    fun theUniversalAppListsOnlyActiveCompaniesVisibleThereAndTheChosenOneIsSelected() {
        // With the boolean true, the loaded list of three shrinks to visibleActive:
        // hiddenInUniversal and inactive are both left out.
        val output = companiesAppModel(events, Observable.just(true), Observable.never()) {
            Observable.just(DbLoadResult.Success(listOf(visibleActive, hiddenInUniversal, inactive)))
        }.output
        // Subscribed before the choice is sent, so the selection it causes is recorded.
        val selected = output.selectedCompanyS.test()

        // Id 3 is the inactive company: it is still selected, so the choice is looked up in the
        // whole loaded list, not the visible one.
        events.accept(AppEvent.User.Account.ChooseMembershipCompany(3))

        assertEquals(listOf(visibleActive), output.visibleCompaniesS.test().values().last())
        selected.assertValuesOnly(inactive)
    }

    @Test
    fun aFailedLoadIsNotified() {
        val error = IllegalStateException("disk full")
        val companies = PublishRelay.create<DbLoadResult<List<DbCompany>>>()
        // The loader returns this relay, so the load result arrives only when the test pushes it.
        val commands = companiesAppModel(events, Observable.just(false), Observable.never()) { companies }.appCommandS.test()

        companies.accept(DbLoadResult.Failure(error))

        // A Failure becomes one Notify carrying the exception's message and the exception itself.
        commands.assertValuesOnly(Notify("disk full", error))
    }
}
