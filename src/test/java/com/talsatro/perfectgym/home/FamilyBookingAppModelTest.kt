/*
 * Drives the family booking app model with an AppEvent relay, a token stream, a link request
 * function and a trampoline scheduler, so all the work runs on the test thread. The request
 * function hands back a SingleSubject, which lets the test choose when the link arrives and watch
 * the busy flag while the request is pending.
 */
package com.talsatro.perfectgym.home

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.FamilyBookingLinkResponse
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class FamilyBookingAppModelTest {

    @Test
    fun bookingForTheFamilyOpensTheGeneratedLink() {
        val eventS = PublishRelay.create<AppEvent>()
        val link = SingleSubject.create<FamilyBookingLinkResponse>()
        val callbackUrls = mutableListOf<String>()
        // The fake request records the callback URL it was given and returns the pending subject.
        val output = familyBookingAppModel(eventS, Observable.just(Optional("token")), { _, params ->
            callbackUrls += params.callbackUrl
            link
        }, Schedulers.trampoline())
        val busy = output.output.isBusyS.test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.Classes.BookForFamily)
        link.onSuccess(FamilyBookingLinkResponse("https://family.example/1"))

        assertEquals(listOf("pgg://family-booking.finished"), callbackUrls)
        commands.assertValue(OpenBrowser("https://family.example/1"))
        // The flag starts false, turns true while the link request is pending, and turns false
        // again once the link arrives.
        busy.assertValues(false, true, false)
    }
}
