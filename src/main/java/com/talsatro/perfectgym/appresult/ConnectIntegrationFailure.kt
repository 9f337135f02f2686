/*
 * Failure outcome of connecting an integration, with message, optional throwable and optional code
 * for callers to inspect.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.entitiesendpoint.utils.getCode

data class ConnectIntegrationFailure(
    override val message: String?,
    override val throwable: Throwable? = null,
    override val code: String? = null
) : ConnectIntegrationResult(), CallFailure {

    /**
     * Derives message and code from the throwable; with a null throwable all three properties end
     * up null.
     */
    constructor(throwable: Throwable?) : this(
        throwable?.message,
        throwable,
        throwable?.let { getCode(it) }
    )
}
