package com.talsatro.perfectgym.data

/**
 * A remote account with the name and photo of its company, the name of its home club and the
 * number of the company's clubs.
 */
data class RemoteAccountDetails(
    val id: Long,
    val accountId: Long,
    val companyId: Long,
    val homeClubId: Long,
    val isSelected: Boolean,
    val remoteId: Long,
    val businessNumber: String?,
    val companyName: String,
    val companyPhotoUrl: String,
    val clubName: String?,
    val companyClubs: Int = 0
)
