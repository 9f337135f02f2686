/*
 * Sealed root for activity-deletion outcomes, also typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DeleteActivityResult : CallResult
