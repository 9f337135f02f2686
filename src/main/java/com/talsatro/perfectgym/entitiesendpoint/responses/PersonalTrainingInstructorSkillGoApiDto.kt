package com.talsatro.perfectgym.entitiesendpoint.responses

/**
 * One personal training type an instructor gives.
 */
data class PersonalTrainingInstructorSkillGoApiDto(
    val id: Long,
    val instructorId: Long,
    val personalTrainingTypeId: Long,
    val companyId: Long,
    val timestamp: Long,
    val isDeleted: Boolean
)
