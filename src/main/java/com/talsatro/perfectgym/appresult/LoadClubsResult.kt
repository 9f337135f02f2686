/*
 * Sealed base of clubs load outcomes, allowing exhaustive when over subclasses.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadClubsResult: DbResult
