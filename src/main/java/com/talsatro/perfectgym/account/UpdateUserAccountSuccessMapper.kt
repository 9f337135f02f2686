/*
 * Maps the update response to UpdateUserAccountSuccess, keeping only its accountId;
 * NavigateBackAfterUpdateUserAccountSuccess accepts this success type.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.UpdateUserAccountResult
import com.talsatro.perfectgym.appresult.UpdateUserAccountSuccess
import com.talsatro.perfectgym.data.UpdateAccountResponse

import io.reactivex.functions.Function

internal object UpdateUserAccountSuccessMapper : Function<UpdateAccountResponse, UpdateUserAccountResult> {
    override fun apply(it: UpdateAccountResponse) = UpdateUserAccountSuccess(it.accountId)
}
