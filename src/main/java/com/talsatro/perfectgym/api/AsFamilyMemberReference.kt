/*
 * Singleton function object whose invoke hands each family-member DTO straight to asFamilyMember.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbFamilyMember
import com.talsatro.perfectgym.entitiesendpoint.responses.FamilyMemberGoApiDto

internal object AsFamilyMemberReference : (FamilyMemberGoApiDto) -> DbFamilyMember by ::asFamilyMember
