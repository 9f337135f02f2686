package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.EmptyResponse

/**
 * The success of a call whose reply carries nothing the app reads.
 */
val apiSuccessEmpty: ApiResult<EmptyResponse> = ApiResult.Success(EmptyResponse)
