/*
 * Sends a token and an OkHttp MultipartBody.Part to Service.updateAccountPhoto; the caller must
 * build the part, and the result is an enveloped UpdateAccountGoApiDto.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.entitiesendpoint.responses.UpdateAccountGoApiDto
import io.reactivex.Single
import okhttp3.MultipartBody

internal class UpdateAccountPhotoFunction(private val service: Service)
    : (String, MultipartBody.Part) -> Single<ApiEnvelope<UpdateAccountGoApiDto>> {

    override fun invoke(token: String, params: MultipartBody.Part) = service.updateAccountPhoto(token, params)
}
