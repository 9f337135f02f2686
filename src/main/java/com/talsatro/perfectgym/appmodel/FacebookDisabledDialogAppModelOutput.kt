/*
 * Carries only an observable of app commands, held as outputS.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.data.AppCommand

import io.reactivex.Observable

data class FacebookDisabledDialogAppModelOutput(
    val outputS: Observable<AppCommand>
)
