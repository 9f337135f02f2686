/*
 * Sealed root of active-competition load outcomes, allowing exhaustive when-expressions.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadActiveCompetitionsResult : DbResult
