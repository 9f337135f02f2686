/*
 * Describes a failed QR code call as a GenerateQrCodeResult that carries an optional message,
 * cause and error code.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class GenerateQrCodeFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : GenerateQrCodeResult(), CallFailure {

    /**
     * Builds the failure from a throwable alone, copying its message and its getCode() result; a
     * null throwable leaves all three fields null.
     */
    constructor(throwable: Throwable?) : this(
        message = throwable?.message,
        throwable = throwable,
        code = throwable?.getCode()
    )
}
