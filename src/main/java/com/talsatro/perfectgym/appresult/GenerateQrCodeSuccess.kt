/*
 * Successful QR code call: the generated code string and its validity period in seconds.
 */
package com.talsatro.perfectgym.appresult

data class GenerateQrCodeSuccess(
        val code: String,
        val validTimeInSeconds: Int
) : GenerateQrCodeResult(), CallSuccess
