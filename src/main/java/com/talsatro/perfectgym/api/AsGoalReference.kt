/*
 * Singleton function object whose invoke delegates each GoalGoApiDto to asGoal.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbGoal
import com.talsatro.perfectgym.entitiesendpoint.responses.GoalGoApiDto

internal object AsGoalReference : (GoalGoApiDto) -> DbGoal by ::asGoal
