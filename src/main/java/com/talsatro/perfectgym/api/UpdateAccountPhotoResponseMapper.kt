/*
 * Converts an UpdateAccountGoApiDto into UpdateAccountResponse through asUpdateAccountResponse,
 * the same conversion UpdateAccountResponseMapper uses, as a stateless singleton.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.UpdateAccountResponse
import com.talsatro.perfectgym.entitiesendpoint.responses.UpdateAccountGoApiDto

internal object UpdateAccountPhotoResponseMapper : (UpdateAccountGoApiDto) -> UpdateAccountResponse {

    override fun invoke(dto: UpdateAccountGoApiDto) = dto.asUpdateAccountResponse()
}
