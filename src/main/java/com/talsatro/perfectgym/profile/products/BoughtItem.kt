/*
 * Models the rows of the bought products list as type headers, bought items, and orders that are
 * still pending or have failed, each carrying the id that WithStableId requires.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.util.WithStableId
import java.time.Instant

/**
 * A row of the bought tab: a header, a bought product, or an order still paying or failed.
 */
sealed class BoughtItem : WithStableId {

    data class Header(override val id: Long, val name: String) : BoughtItem()

    data class Item(
        override val id: Long,
        val name: String,
        val quantity: String?,
        val expireDate: String?,
        val clubName: String?,
        val purchaseDate: String,
        override val type: String
    ) : BoughtItem(), TypedItem {
        /**
         * The negated item id keeps the header id apart from positive item ids.
         */
        fun toHeader() = Header(-id, translateType(type))
    }

    /**
     * An order still waiting for payment, shown by its name and the instant it was placed.
     */
    data class PendingItem(override val id: Long, val name: String, val orderDate: Instant) : BoughtItem()

    /**
     * error is nullable, so a failed row may have no message to show.
     */
    data class ErrorItem(
        override val id: Long,
        val name: String,
        val orderDate: Instant,
        val error: String?,
        val paymentId: String
    ) : BoughtItem()
}

/**
 * An item of a product type; the bought list starts a header at each change of type.
 */
interface TypedItem {
    val type: String
}
