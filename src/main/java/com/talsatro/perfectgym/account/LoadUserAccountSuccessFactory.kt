/*
 * Wraps a DbAccount read from storage into a LoadUserAccountSuccess result, passing the account
 * through as given.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadUserAccountSuccess
import com.talsatro.perfectgym.data.DbAccount

internal object LoadUserAccountSuccessFactory : (DbAccount) -> LoadUserAccountSuccess {
    override fun invoke(account: DbAccount) = LoadUserAccountSuccess(account)
}
