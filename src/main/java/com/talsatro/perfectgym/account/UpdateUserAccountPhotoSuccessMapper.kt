/*
 * Turns an UpdateAccountResponse from a photo update into an UpdateUserAccountSuccess, giving an
 * RxJava chain a result value for the success path.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.UpdateUserAccountResult
import com.talsatro.perfectgym.appresult.UpdateUserAccountSuccess
import com.talsatro.perfectgym.data.UpdateAccountResponse
import io.reactivex.functions.Function

internal object UpdateUserAccountPhotoSuccessMapper : Function<UpdateAccountResponse, UpdateUserAccountResult> {

    /**
     * The success result is built from the response's accountId alone.
     */
    override fun apply(it: UpdateAccountResponse): UpdateUserAccountResult = UpdateUserAccountSuccess(it.accountId)
}
