/*
 * After a successful account update, emits navigation to Screen.PROFILE with both flags false; the
 * content of the success value is ignored.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.appresult.UpdateUserAccountSuccess
import com.talsatro.perfectgym.data.Navigate

import io.reactivex.functions.Function

internal object NavigateBackAfterUpdateUserAccountSuccess : Function<UpdateUserAccountSuccess, Navigate> {
    override fun apply(it: UpdateUserAccountSuccess) = Navigate(Screen.PROFILE, false, false)
}
