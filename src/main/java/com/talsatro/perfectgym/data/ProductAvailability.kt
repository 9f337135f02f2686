/*
 * Compare a product's availableFor with apiName, not with the entry name; WITH_ACTIVE_CONTRACT,
 * for instance, is "Members".
 */
package com.talsatro.perfectgym.data

/**
 * Who may buy a product. apiName is the product's availableFor value; "All" and "Members" are the
 * values the stand-in backend's products carry.
 */
enum class ProductAvailability(val apiName: String) {
    EVERYONE("All"),
    WITH_PAYMENT_PLAN("PaymentPlan"),
    WITH_ACTIVE_CONTRACT("Members"),
    WITHOUT_CONTRACT("NonMembers")
}
