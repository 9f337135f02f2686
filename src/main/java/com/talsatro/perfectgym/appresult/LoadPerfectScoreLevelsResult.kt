/*
 * Sealed base allowing exhaustive matching over perfect-score-levels load outcomes.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadPerfectScoreLevelsResult : DbResult
