/*
 * Sealed root of QR code call outcomes, so a when expression over its subtypes can be checked for
 * exhaustiveness.
 */
package com.talsatro.perfectgym.appresult

sealed class GenerateQrCodeResult : CallResult
