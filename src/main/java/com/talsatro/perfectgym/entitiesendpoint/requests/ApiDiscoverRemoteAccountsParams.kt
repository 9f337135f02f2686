/*
 * Pairs an email with a company id; both fields are required and non-null.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ApiDiscoverRemoteAccountsParams(
    val email: String,
    val companyId: Long
)
