/*
 * Tests that a BookFacility event makes facilityBookingAppModel request a link with the user's
 * token and open it in the browser, reporting busy while waiting. A second test checks that a
 * failed request ends in a Notify carrying the error's message. Trampoline scheduling keeps every
 * step on the test thread.
 */
package com.talsatro.perfectgym.appmodel

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.data.FacilityBookingLink
import com.talsatro.perfectgym.data.Notify
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class FacilityBookingAppModelTest {

    private val eventS = PublishRelay.create<AppEvent>()

    @Test
    fun bookingAFacilityOpensTheGeneratedLink() {
        val tokens = mutableListOf<String>()
        // The link is delivered only when the test calls onSuccess, so the busy state can be seen
        // in between.
        val link = SingleSubject.create<FacilityBookingLink>()
        val output = facilityBookingAppModel(eventS, Observable.just(Optional("token")), { token, _ ->
            tokens += token
            link
        }, Schedulers.trampoline())
        val busy = output.output.isBusyS.test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.BookFacility)
        link.onSuccess(FacilityBookingLink("https://booking.example/1"))

        assertEquals(listOf("token"), tokens)
        commands.assertValue(OpenBrowser("https://booking.example/1"))
        // Idle at the start, busy from the event until the link arrives, then idle again.
        busy.assertValues(false, true, false)
    }

    @Test
    fun aFailedLinkIsNotified() {
        val output = facilityBookingAppModel(eventS, Observable.just(Optional("token")), { _, _ ->
            Single.error(IllegalStateException("offline"))
        }, Schedulers.trampoline())
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.BookFacility)

        // Exactly one command is emitted, and it is a Notify with the failure's message.
        assertEquals("offline", (commands.values().single() as Notify).message)
    }
}
