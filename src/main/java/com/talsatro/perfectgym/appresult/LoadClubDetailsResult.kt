/*
 * Sealed base of club-details load outcomes, allowing exhaustive when over subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadClubDetailsResult: DbResult
