/*
 * Sealed root of the contracts load outcomes, so a when over its subclasses can be exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadRemoteAccountContractsResult : DbResult
