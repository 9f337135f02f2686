/*
 * Sealed parent of referral call outcomes, letting a when expression over its subtypes be checked
 * for exhaustiveness.
 */
package com.talsatro.perfectgym.appresult

sealed class GenerateReferralResult : CallResult
