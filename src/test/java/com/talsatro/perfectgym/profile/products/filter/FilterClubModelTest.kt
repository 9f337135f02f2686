/*
 * Checks that choosing a club on the filter screen sends that club to products and then goes back,
 * in that order. The state built from no clubs and no selection stays the only one emitted.
 */
package com.talsatro.perfectgym.profile.products.filter

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.util.BACK
import com.talsatro.perfectgym.util.Optional
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import org.junit.Test

class FilterClubModelTest {

    @Test
    fun choosingAClubSetsItForProductsAndGoesBack() {
        val eventS = PublishRelay.create<FilterClub.Event>()
        val (stateS, appEventS) = filterClubModelImpl(eventS, Observable.just(emptyList()), Observable.just(Optional(null)))
        val states = stateS.test()
        val appEvents = appEventS.cast(AppEvent::class.java).test()

        eventS.accept(FilterClub.Event.ChooseClub(7))

        states.assertValue(FilterClub.State(emptyList(), null))
        appEvents.assertValues(AppEvent.User.Products.ChooseClub(7), AppEvent.User.ChooseScreen(BACK))
    }
}
