/*
 * Drives the personal training app model with an AppEvent relay, a token stream, a link request
 * that returns a pending SingleSubject, and a trampoline scheduler. The test checks that the
 * resolved link is sent on as a browser command and that the busy flag goes up and back down
 * around the request.
 */
package com.talsatro.perfectgym.home

import com.jakewharton.rxrelay2.PublishRelay
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.data.PersonalTrainingLinkResponse
import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.Test

class PersonalTrainingsAppModelTest {

    @Test
    fun bookingAPersonalTrainingOpensTheGeneratedLink() {
        val eventS = PublishRelay.create<AppEvent>()
        val link = SingleSubject.create<PersonalTrainingLinkResponse>()
        // The fake request ignores both of its arguments and only hands back the subject.
        val output = personalTrainingsAppModel(eventS, Observable.just(Optional("token")), { _, _ -> link }, Schedulers.trampoline())
        val busy = output.output.isBusyS.test()
        val commands = output.commandS.test()

        eventS.accept(AppEvent.User.Classes.BookPersonalTraining)
        link.onSuccess(PersonalTrainingLinkResponse("https://pt.example/1"))

        commands.assertValue(OpenBrowser("https://pt.example/1"))
        // False at first, true while the link is pending, false once it arrives.
        busy.assertValues(false, true, false)
    }
}
