package com.talsatro.perfectgym.data

/**
 * A trainer as the trainer lists show one.
 */
data class Trainer(
    val id: Long,
    val companyId: Long,
    val isActive: Boolean,
    val firstName: String,
    val lastName: String,
    val displayName: String?,
    val photoUrl: String?,
    val position: String?,
    val sex: String?,
    val description: String?
)
