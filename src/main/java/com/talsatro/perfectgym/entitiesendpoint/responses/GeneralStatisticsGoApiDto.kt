/*
 * Company and account counts. Every field is nullable and defaults to null, so a count absent from
 * the JSON stays null rather than becoming zero.
 */
package com.talsatro.perfectgym.entitiesendpoint.responses

data class GeneralStatisticsGoApiDto(
    val companiesCount: Int? = null,
    val whiteLabelCompaniesCount: Int? = null,
    val accountsCount: Int? = null,
    val whiteLabelAccountsCount: Int? = null,
    val remoteAccountsCount: Int? = null,
    val selectedRemoteAccountsCount: Int? = null
)
