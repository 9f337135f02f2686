/*
 * Holds a club id, callback URL and product-keyed integer map.
 */
package com.talsatro.perfectgym.entitiesendpoint.requests

data class GenerateProductsPaymentLinkParams(val clubId: Long, val callbackUrl: String, val products: Map<String, Int>)
