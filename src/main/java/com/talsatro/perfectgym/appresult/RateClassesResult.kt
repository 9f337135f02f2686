/*
 * Sealed parent so class rating outcomes can be matched exhaustively.
 */
package com.talsatro.perfectgym.appresult

sealed class RateClassesResult : CallResult
