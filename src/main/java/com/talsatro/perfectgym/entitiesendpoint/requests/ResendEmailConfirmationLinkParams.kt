/*
 * Request body whose only field, emailId, defaults to null, allowing no arguments.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class ResendEmailConfirmationLinkParams(val emailId: Long? = null)
