/*
 * Stateless singleton that turns an UpdateAccountGoApiDto into UpdateAccountResponse through
 * asUpdateAccountResponse and behaves the same as UpdateAccountPhotoResponseMapper.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.UpdateAccountGoApiDto

internal object UpdateAccountResponseMapper : (UpdateAccountGoApiDto) -> UpdateAccountResponse {

    override fun invoke(dto: UpdateAccountGoApiDto) = dto.asUpdateAccountResponse()
}
