/*
 * Maps a Throwable from a photo update to the same UpdateUserAccountFailure type the general
 * account mapper builds, so both updates report failures alike.
 */
package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.appresult.UpdateUserAccountFailure
import com.talsatro.perfectgym.appresult.UpdateUserAccountResult
import com.talsatro.perfectgym.entitiesendpoint.utils.getCode
import io.reactivex.functions.Function

internal object UpdateUserAccountPhotoFailureMapper : Function<Throwable, UpdateUserAccountResult> {

    override fun apply(it: Throwable): UpdateUserAccountResult = UpdateUserAccountFailure(it.message, it, it.getCode())
}
