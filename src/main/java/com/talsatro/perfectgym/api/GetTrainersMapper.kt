/*
 * Stateless singleton function that maps one InstructorGoApiDto to a DbTrainer through its
 * asTrainer extension.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTrainer
import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorGoApiDto

internal object GetTrainersMapper: (InstructorGoApiDto) -> DbTrainer {
    override operator fun invoke(p1: InstructorGoApiDto): DbTrainer {
        return p1.asTrainer()
    }
}
