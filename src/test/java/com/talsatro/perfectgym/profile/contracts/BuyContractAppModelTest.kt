/*
 * Feeds contract user events into the buy-contract app model and checks whether buying is
 * available and which command it emits. The link request is a lambda that records its token and
 * params and returns whatever Single the test supplies, so success and failure can both be tried.
 * The trampoline scheduler runs all work synchronously, so the assertions can follow the accepts
 * directly.
 */
package com.talsatro.perfectgym.profile.contracts

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.CreateContractLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.entitiesendpoint.requests.GenerateCreateContractLinkParams
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Buying a contract on the web page whose link the server makes for the user.
 */
class BuyContractAppModelTest {

    private val eventS = PublishRelay.create<AppEvent.User.Account.Contract>()
    /**
     * Every link request the model made, as token and params, in call order.
     */
    private val requests = mutableListOf<Pair<String, GenerateCreateContractLinkParams>>()

    private fun buyContract(link: Single<CreateContractLinkResponse>) = buyContractAppModel(
        eventS,
        Observable.just(Optional("token")),
        { token, params -> requests += token to params; link },
        Schedulers.trampoline()
    )

    @Test
    fun aContractCanBeBoughtWhenTheServerGivesALinkAndBuyingOpensIt() {
        val output = buyContract(Single.just(CreateContractLinkResponse("https://shop.example/contract")))
        val available = output.output.isBuyContractAvailable().test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.Account.Contract.CheckContractPurchaseAvailable)
        eventS.accept(AppEvent.User.Account.Contract.BuyContract)

        available.assertValues(false, true)
        commands.assertValues(OpenBrowser("https://shop.example/contract"))
        // Both the availability check and the purchase ask the server for a link with the same
        // token and return address, so two identical requests are expected.
        assertEquals(List(2) { "token" to GenerateCreateContractLinkParams("pgg://buy-contract.finished") }, requests)
    }

    @Test
    fun aFailedLinkRequestMakesBuyingUnavailable() {
        // An error from the link request leaves availability false rather than failing the stream;
        // the first false is the initial value before the check.
        val available = buyContract(Single.error(RuntimeException("Forbidden"))).output.isBuyContractAvailable().test()

        eventS.accept(AppEvent.User.Account.Contract.CheckContractPurchaseAvailable)

        available.assertValues(false, false)
    }
}
