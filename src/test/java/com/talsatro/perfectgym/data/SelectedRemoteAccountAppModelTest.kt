/*
 * Feeds selectedRemoteAccountAppModel through two relays: remote accounts fetched without
 * membership data, and remote account details. It checks the company id and has-selected streams
 * derived from them.
 */
package com.talsatro.perfectgym.data

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appresult.FetchDataResult
import com.talsatro.perfectgym.util.Optional
import org.junit.Assert.assertEquals
import org.junit.Test

class SelectedRemoteAccountAppModelTest {

    @Test
    fun noMembershipDataWithoutASelectedAccountLeavesTheStoredSelection() {
        val noMembershipDataS = PublishRelay.create<FetchDataResult.Success<List<DbRemoteAccount>>>()
        val remoteAccountsS = PublishRelay.create<List<RemoteAccountDetails>>()
        val companyIdS = selectedRemoteAccountAppModel(noMembershipDataS, remoteAccountsS).selectedRemoteAccountCompanyIdS.test()

        noMembershipDataS.accept(FetchDataResult.Success(listOf(DbRemoteAccount(101, 1, false, 1, 1, 11, false, 5001, null))))
        remoteAccountsS.accept(listOf(RemoteAccountDetails(101, 1, 1, 11, true, 5001, null, "Gym One", "", null)))

        // Optional(null) comes first, before any details arrive; the details for account 101 then
        // yield its company id 1 without an error.
        companyIdS.assertNoErrors().assertValues(Optional(null), Optional(1L))
    }

    @Test
    fun aStoredSelectedAccountAloneCountsAsSelected() {
        val remoteAccountsS = PublishRelay.create<List<RemoteAccountDetails>>()
        // The first relay never emits here, so the details alone must turn the flag true.
        val hasSelectedS = selectedRemoteAccountAppModel(PublishRelay.create(), remoteAccountsS).hasRemoteAccountSelectedS.test()

        remoteAccountsS.accept(listOf(RemoteAccountDetails(101, 1, 1, 11, true, 5001, null, "Gym One", "", null)))

        assertEquals(true, hasSelectedS.values().last())
    }
}
