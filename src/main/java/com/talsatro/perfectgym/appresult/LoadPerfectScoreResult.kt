/*
 * Sealed base for perfect-score load outcomes, so its subclasses form a closed set.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadPerfectScoreResult : DbResult
