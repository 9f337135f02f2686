/*
 * Pairs the classes app output with an observable of app commands, held as notificationS.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ClassesAppOutput

import io.reactivex.Observable

data class ClassesAppModelOutput(
    val appOutput: ClassesAppOutput,
    val notificationS: Observable<AppCommand>
)
