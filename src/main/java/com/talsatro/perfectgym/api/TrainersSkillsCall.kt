/*
 * Invoking an instance with a String and two Longs forwards them in order to the injected
 * Service's getTrainersSkills, yielding a Single of an enveloped list.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingInstructorSkillGoApiDto

import io.reactivex.Single

internal class TrainersSkillsCall(
    private val service: Service
) : (String, Long, Long) -> Single<ApiEnvelope<List<PersonalTrainingInstructorSkillGoApiDto>>> by service::getTrainersSkills
