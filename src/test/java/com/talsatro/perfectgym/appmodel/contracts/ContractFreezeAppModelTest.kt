/*
 * Tests contractFreezeAppModel with a relay of contract events, a fixed token and contract id 951,
 * and a link request that records its token and contract id and answers with a link at once.
 * Trampoline scheduling keeps the whole flow on the test thread.
 */
package com.talsatro.perfectgym.appmodel.contracts

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.ContractFreezeLink
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Freezing the chosen contract on the web page whose link the server makes for it.
 */
class ContractFreezeAppModelTest {

    @Test
    fun freezingTheChosenContractOpensItsFreezePage() {
        val eventS = PublishRelay.create<AppEvent.User.Account.Contract>()
        val requests = mutableListOf<Pair<String, Long>>()
        val output = contractFreezeAppModel(
            eventS,
            Observable.just(Optional("token")),
            Observable.just(Optional(951L)),
            { token, contractId, _ -> requests += token to contractId; Single.just(ContractFreezeLink("https://freeze.example/951")) },
            Schedulers.trampoline()
        )
        // Subscribed before the events, so the availability answer is captured.
        val available = output.appOutput.isContractFreezeAvailableS.test()
        val commands = output.commandS.test()

        // Checking availability and freezing each make their own link request, which is why two
        // identical requests are recorded; the first yields true for availability, and the second
        // opens the link in the browser.
        eventS.accept(AppEvent.User.Account.Contract.CheckContractFreezeAvailable)
        eventS.accept(AppEvent.User.Account.Contract.FreezeContract)

        available.assertValues(true)
        commands.assertValues(OpenBrowser("https://freeze.example/951"))
        assertEquals(List(2) { "token" to 951L }, requests)
    }
}
