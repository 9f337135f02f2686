/*
 * Wraps a single personal trainings link string in an immutable data class.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class PersonalTrainingLinkGoApiDto(
    val personalTrainingsLink: String
)
