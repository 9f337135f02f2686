/*
 * Converts one ClassWhoIsInGoApiDto to a DbClassesParticipant; invoke delegates straight to
 * asClassesParticipant, so the object can serve as a mapper function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.entitiesendpoint.responses.ClassWhoIsInGoApiDto

private object ClassParticipantMapper: (ClassWhoIsInGoApiDto) -> DbClassesParticipant by ::asClassesParticipant
