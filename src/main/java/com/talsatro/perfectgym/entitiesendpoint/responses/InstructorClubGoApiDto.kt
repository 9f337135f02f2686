/*
 * Links an instructor to a club and a company, with its own id, a timestamp and a deletion flag.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class InstructorClubGoApiDto(
    val instructorId: InstructorId,
    val clubId: ClubId,
    val companyId: CompanyId,
    val id: InstructorClubsId,
    val timestamp: Timestamp,
    val isDeleted: Boolean
)
