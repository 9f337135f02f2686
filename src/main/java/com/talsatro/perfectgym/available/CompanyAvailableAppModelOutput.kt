package com.talsatro.perfectgym.available

import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.CompanyAvailableAppOutput
import io.reactivex.Observable

/**
 * Whether the selected membership's company is available, and the dialog shown when it is not.
 */
data class CompanyAvailableAppModelOutput(
    val output: CompanyAvailableAppOutput,
    val commandS: Observable<AppCommand>
)
