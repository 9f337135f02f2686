/*
 * Sealed result of generating a contract freeze link, so a when over its subclasses can be
 * exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class GenerateContractFreezeLinkResult : CallResult
