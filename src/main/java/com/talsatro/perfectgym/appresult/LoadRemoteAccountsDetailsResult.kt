/*
 * Sealed root of the account details load outcomes, so a when over its subclasses can be
 * exhaustive.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadRemoteAccountsDetailsResult : DbResult
