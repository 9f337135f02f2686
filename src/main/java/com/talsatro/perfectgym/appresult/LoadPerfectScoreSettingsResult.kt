/*
 * Sealed base for perfect-score settings load outcomes, so its subclasses form a closed set.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadPerfectScoreSettingsResult : DbResult
