/*
 * Converts an InstructorClubGoApiDto into a DbTrainerClub by forwarding every invocation to
 * asTrainerClub.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbTrainerClub
import com.talsatro.perfectgym.entitiesendpoint.responses.InstructorClubGoApiDto

internal object TrainerClubMapper : (InstructorClubGoApiDto) -> DbTrainerClub by ::asTrainerClub
