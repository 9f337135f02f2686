/*
 * Failure outcome for loading referral details; the throwable-only constructor copies that
 * throwable's message, or null.
 */
package com.talsatro.perfectgym.appresult

data class LoadReferralsDetailsFailure(override val message: String?, override val throwable: Throwable?) : LoadReferralsDetailsResult(), DbFailure {

    constructor(throwable: Throwable?) : this(throwable?.message, throwable)
}
