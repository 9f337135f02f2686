/*
 * Sealed parent that puts perfect-score settings save results under DbResult so they can be
 * handled exhaustively.
 */
package com.talsatro.perfectgym.appresult

sealed class SavePerfectScoreSettingsResult : DbResult
