/*
 * Singleton function object whose invoke delegates each goal-progress DTO to asGoalProgress.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbGoalProgress
import com.talsatro.perfectgym.entitiesendpoint.responses.GoalProgressGoApiDto

internal object AsGoalProgressReference : (GoalProgressGoApiDto) -> DbGoalProgress by ::asGoalProgress
