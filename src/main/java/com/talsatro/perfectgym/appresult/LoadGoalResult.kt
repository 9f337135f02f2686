/*
 * Sealed result of loading a goal, so a when over it can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadGoalResult : DbResult
