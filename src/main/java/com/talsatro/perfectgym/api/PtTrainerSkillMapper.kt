/*
 * Maps a PersonalTrainingInstructorSkillGoApiDto to a DbTrainerSkill; invocations forward to
 * asPtTrainerSkill, so behaviour changes belong there.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTrainerSkill
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingInstructorSkillGoApiDto

internal object PtTrainerSkillMapper : (PersonalTrainingInstructorSkillGoApiDto) -> DbTrainerSkill by ::asPtTrainerSkill
