/*
 * Returns a Notify unchanged as an AppCommand, so Notify values can be merged into an AppCommand
 * stream.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.Notify

import io.reactivex.functions.Function

private object NotifyToAppCommand : Function<Notify, AppCommand> {
    override fun apply(t: Notify): AppCommand = t
}
