/*
 * Pairs the referrals output with the stream of app commands it produces.
 */
package com.talsatro.perfectgym.profile.referrals

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.ReferralsAppOutput

import io.reactivex.Observable

data class ReferralsAppModelOutput(
    val output: ReferralsAppOutput,
    val command: Observable<AppCommand>
)
