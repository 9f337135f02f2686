/*
 * Sealed base for referral details load outcomes, so its subclasses form a closed set.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadReferralsDetailsResult : DbResult
