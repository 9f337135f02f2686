/*
 * Pairs the classes-participants app output with an observable of app commands, held as
 * appCommandS, produced alongside it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassesParticipantsAppOutput

import io.reactivex.Observable

data class FetchClassesParticipantsModelAppOutput(
    val output: ClassesParticipantsAppOutput,
    val appCommandS: Observable<AppCommand>
)
