/*
 * Maps one PersonalTrainingGoApiDto to a PersonalTraining; invoke is delegated to
 * asPersonalTraining, so the object acts as a mapper function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.PersonalTraining
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingGoApiDto

private object PersonalTrainingMapper: (PersonalTrainingGoApiDto) -> PersonalTraining by ::asPersonalTraining
