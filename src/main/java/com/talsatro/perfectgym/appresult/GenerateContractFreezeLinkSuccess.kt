/*
 * Success case of the freeze link result, holding the generated link string.
 */
package com.talsatro.perfectgym.appresult

data class GenerateContractFreezeLinkSuccess(val link: String) : GenerateContractFreezeLinkResult(), CallSuccess
