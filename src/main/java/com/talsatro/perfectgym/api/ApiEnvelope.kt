package com.talsatro.perfectgym.api

/**
 * Body of every Single endpoint: `{"data": …, "errors": [{"code", "message"}]}`. A success carries
 * data; a failure carries errors.
 */
data class ApiEnvelope<T>(
    val data: T? = null,
    val errors: List<ApiError>? = null
)

/**
 * One server error. cause is set only on the app side (network or HTTP failures) and is never
 * read from or written to JSON.
 */
data class ApiError(
    val message: String?,
    val code: String? = null,
    @Transient val cause: Throwable? = null
)

/**
 * Error body of a failed HTTP response: `{"errors": [{"code", "message"}]}`.
 */
data class ApiErrors(
    val errors: List<ApiError>?
)
