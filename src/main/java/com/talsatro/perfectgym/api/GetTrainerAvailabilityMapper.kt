/*
 * Stateless singleton function that turns one PersonalTrainingBlockGoApiDto into a
 * PersonalTrainingBlock via asPersonalTrainingBlock. It maps a single element, not the whole list.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.PersonalTrainingBlock
import com.talsatro.perfectgym.entitiesendpoint.responses.PersonalTrainingBlockGoApiDto

internal object GetTrainerAvailabilityMapper: (PersonalTrainingBlockGoApiDto) -> PersonalTrainingBlock {
    override operator fun invoke(p1: PersonalTrainingBlockGoApiDto): PersonalTrainingBlock {
        return p1.asPersonalTrainingBlock()
    }
}
