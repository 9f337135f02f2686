/*
 * Binds PerfectGymApi.generateQrCodeForUser to one api instance as a Function2 over a token and a
 * long id.
 */
package com.talsatro.perfectgym

import com.talsatro.perfectgym.api.PerfectGymApi
import com.talsatro.perfectgym.data.GenerateQrCodeResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The referenced method is generateQrCodeForUser, not a name taken from this class; both the name
 * argument and the descriptor must use that exact name.
 */
internal class GenerateQrCodeReference(api: PerfectGymApi) : FunctionReferenceImpl(
    2, api, PerfectGymApi::class.java, "generateQrCodeForUser", "generateQrCodeForUser(Ljava/lang/String;J)Lio/reactivex/Single;", 0
), Function2<String, Long, Single<GenerateQrCodeResponse>> {
    /**
     * Forwards to generateQrCodeForUser with classId as the second argument.
     */
    override fun invoke(token: String, classId: Long) = (receiver as PerfectGymApi).generateQrCodeForUser(token, classId)
}
