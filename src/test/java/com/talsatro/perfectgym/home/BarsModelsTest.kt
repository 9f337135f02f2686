/*
 * Builds the bottom bar and membership bar models directly from plain Observables and a
 * PublishRelay of UI events. Each builder returns a pair of state stream and app-event stream. The
 * tests build a second model on the same relay to check a different input, but they assert app
 * events only from the first model's subscription.
 */
package com.talsatro.perfectgym.home

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.bottombar.BottomBar
import com.talsatro.perfectgym.bottombar.bottomBarModelImpl
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.RemoteAccountDetails
import com.talsatro.perfectgym.membershipbar.MembershipBar
import com.talsatro.perfectgym.membershipbar.membershipBarModelImpl
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import org.junit.Test

/**
 * The bottom bar and the membership bar models fed with the app model outputs they read.
 */
class BarsModelsTest {

    @Test
    fun bottomBarHidesTheModulesOfGuestsAndOfSwitchedOffFeaturesAndMovesToTheTappedModule() {
        val eventS = PublishRelay.create<BottomBar.Event>()
        val features = listOf(DbFeatureSetting(1, 0, isAvailable = true, featureName = "Classes", companyId = 1))
        // The arguments are the current module, a boolean stream, the feature settings (only
        // "Classes", available) and the UI events.
        val (stateS, appEventS) = bottomBarModelImpl(Observable.just(Module.HOME), Observable.just(false), Observable.just(features), eventS)
        // The cast lets the recorded values be compared with AppEvent values.
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        // With false, the set holds PERSONAL_TRAININGS alone, which has no feature setting here.
        stateS.test().assertValue(BottomBar.State(Module.HOME, setOf(Module.PERSONAL_TRAININGS)))
        // With true, HOME and CLASSES join the set, even though the Classes feature is available.
        bottomBarModelImpl(Observable.just(Module.HOME), Observable.just(true), Observable.just(features), eventS).first.test()
            .assertValue(BottomBar.State(Module.HOME, setOf(Module.HOME, Module.CLASSES, Module.PERSONAL_TRAININGS)))
        // Tapping CLASSES turns into an app-wide ChooseModule event carrying the same module.
        eventS.accept(BottomBar.Event.ChooseModule(Module.CLASSES))
        appEvents.assertValue(AppEvent.User.ChooseModule(Module.CLASSES))
    }

    @Test
    fun membershipBarAsksToConfirmTheEmailBeforeTheMembershipAndTheTapValidatesTheProfile() {
        val eventS = PublishRelay.create<MembershipBar.Event>()
        val account = DbAccount(1, 0, false, "test@example.com", false, "Test", "Member", null, null, null, null, null, null)
        // With no account details and an unconfirmed e-mail (the fifth DbAccount field), the
        // e-mail check wins. After copying the account with isEmailConfirmed = true, the state
        // moves on to the membership.
        val (stateS, appEventS) = membershipBarModelImpl(Observable.just(emptyList<RemoteAccountDetails>()), Observable.just(Optional(account)), eventS)
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        stateS.test().assertValue(MembershipBar.State.EmailNotConfirmed)
        membershipBarModelImpl(Observable.just(emptyList()), Observable.just(Optional(account.copy(isEmailConfirmed = true))), eventS).first.test()
            .assertValue(MembershipBar.State.MembershipNotSelected)
        eventS.accept(MembershipBar.Event.ButtonClick)
        appEvents.assertValue(AppEvent.User.Account.ValidateUserProfile)
    }
}
