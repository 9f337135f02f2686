/*
 * Extracts the DbAccount from a LoadUserAccountSuccess, reversing LoadUserAccountSuccessFactory.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.LoadUserAccountSuccess
import com.talsatro.perfectgym.data.DbAccount

internal object UserAccountFromDbProperty : (LoadUserAccountSuccess) -> DbAccount {
    override fun invoke(success: LoadUserAccountSuccess) = success.account
}
