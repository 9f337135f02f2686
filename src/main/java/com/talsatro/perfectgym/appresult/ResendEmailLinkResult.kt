/*
 * Sealed root of resend-email-link outcomes, so a when over them can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class ResendEmailLinkResult : CallResult
