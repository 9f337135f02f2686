/*
 * Sealed base of competition-details load outcomes, allowing exhaustive when over subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadCompetitionDetailsResult: DbResult
