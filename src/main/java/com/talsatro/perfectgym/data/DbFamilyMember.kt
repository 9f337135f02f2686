/*
 * Stores one person related to the member's account within a company, with the relation type, the
 * dates it runs from and until, and membership details.
 */
package com.talsatro.perfectgym.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Columns and indexes as MIGRATION_42_43 creates them, with the columns MIGRATION_51_52 adds.
 */
@Entity(indices = [
                Index(value = ["timestamp"], name = "index_DbFamilyMember_timestamp"),
                Index(value = ["companyId"], name = "index_DbFamilyMember_companyId")
        ])
/**
 * Room matches this entity to the table the migrations built, so adding or renaming a field needs
 * a new migration and the index names must stay exactly as given.
 */
data class DbFamilyMember(
        @PrimaryKey val id: Long,
        val birthDate: String?,
        val companyId: Long,
        val dateFrom: String,
        val dateUntil: String?,
        val firstName: String,
        val lastName: String,
        val photoUrl: String?,
        val relationType: String,
        val remoteAccountId: Long,
        val isDeleted: Boolean,
        val timestamp: Long,
        val businessNumber: String?,
        val membershipName: String?,
        val membershipExpirationDate: String?,
        val homeClubId: Long
)
