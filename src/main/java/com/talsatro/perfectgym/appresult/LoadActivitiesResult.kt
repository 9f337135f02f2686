/*
 * Sealed root of activity load outcomes, allowing exhaustive when-expressions.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadActivitiesResult : DbResult
