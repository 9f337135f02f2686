/*
 * Sealed parent of class-details load outcomes, so a when over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadClassDetailsResult : DbResult
