package com.talsatro.perfectgym.membership.find

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CompaniesAppOutput
import io.reactivex.Observable

/**
 * The companies the user can choose a membership in, and the notifications of failed loads.
 */
data class CompaniesAppModelOutput(
    val output: CompaniesAppOutput,
    val appCommandS: Observable<AppCommand>
)
