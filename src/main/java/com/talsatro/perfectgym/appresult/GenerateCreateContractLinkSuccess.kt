/*
 * Successful contract-link outcome, carrying the link as a non-null String.
 */
package com.talsatro.perfectgym.appresult

data class GenerateCreateContractLinkSuccess(
    val link: String
) : GenerateCreateContractLinkResult(), CallSuccess
