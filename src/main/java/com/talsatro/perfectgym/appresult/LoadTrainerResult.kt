/*
 * Sealed parent so a when can cover every trainer load outcome.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadTrainerResult : DbResult
