/*
 * Sealed parent of class-rating dismissal outcomes, also typed as CallResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DismissClassRatingResult : CallResult
