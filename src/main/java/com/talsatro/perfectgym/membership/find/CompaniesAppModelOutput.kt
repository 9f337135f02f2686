/*
 * Pairs a CompaniesAppOutput with an observable stream of AppCommand values, so the two travel as
 * one value.
 */
package com.talsatro.perfectgym.membership.find

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CompaniesAppOutput

import io.reactivex.Observable

data class CompaniesAppModelOutput(
    val output: CompaniesAppOutput,
    val appCommandS: Observable<AppCommand>
)
