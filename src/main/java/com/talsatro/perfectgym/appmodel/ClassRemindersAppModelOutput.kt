/*
 * Bundles the class-reminders app output with the observable of app commands that accompanies it.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassRemindersAppOutput

import io.reactivex.Observable

data class ClassRemindersAppModelOutput(
    val output: ClassRemindersAppOutput,
    val commandS: Observable<AppCommand>
)
