/*
 * Aliases of Long that name which id or timestamp a value holds. They add no type checking.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

typealias AccountId = Long
typealias ClubId = Long
typealias CompanyId = Long
typealias GoalId = Long
typealias GoalProgressId = Long
typealias InstructorClubsId = Long
typealias InstructorId = Long
typealias Timestamp = Long
