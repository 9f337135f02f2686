/*
 * Sealed parent of database-deletion outcomes, also typed as DbResult.
 */
package com.talsatro.perfectgym.appresult

sealed class DeleteFromDbResult : DbResult
