/*
 * Invoking this object converts an AccountGoApiDto into a DbAccount through the DTO's asAccount
 * conversion.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.entitiesendpoint.responses.AccountGoApiDto

object AccountMapper : (AccountGoApiDto) -> DbAccount by { account ->
    account.asAccount()
}
