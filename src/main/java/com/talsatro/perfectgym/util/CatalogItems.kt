/*
 * Walks the catalog tree of categories and products. It flattens the tree into products, finds a
 * category by id, filters products by name or product id, and copies the tree with discounted
 * prices. Each change builds new item lists through copy(), so the catalog passed in keeps its own
 * lists.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.CatalogItem
import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.data.ProductPrice

/**
 * Every product of the category and of all its subcategories.
 */
fun CatalogItem.Category.getProducts(): List<CatalogItem.Product> =
    items.flatMap {
        // The recursion is depth-first, so a subcategory's products appear where the subcategory
        // stands.
        when (it) {
            is CatalogItem.Category -> it.getProducts()
            is CatalogItem.Product -> listOf(it)
        }
    }

/**
 * The category with the id, this one or one below it; null when the tree has none.
 */
fun CatalogItem.Category.findCategoryInTree(id: Long): CatalogItem.Category? =
    if (this.id == id) this
    else subcategories.asSequence().mapNotNull { it.findCategoryInTree(id) }.firstOrNull()

/**
 * How many products the category and its subcategories hold.
 */
fun CatalogItem.Category.getProductsCount(): Int = getProducts().size

/**
 * For a blank query the category itself; otherwise a copy listing, flat, the products of the
 * whole tree whose name contains the query (case ignored).
 */
fun CatalogItem.Category.filterByQuery(query: String): CatalogItem.Category =
    if (query.isBlank()) this
    else copy(items = getProducts().filter { it.name.contains(query, ignoreCase = true) }.toMutableList())

/**
 * A copy listing only the products of the tree with the product id; null when there is no id.
 */
fun CatalogItem.Category.filterById(productId: Optional<Long>): CatalogItem.Category? =
    productId.value?.let { id -> copy(items = getProducts().filter { it.productId == id }.toMutableList()) }

/**
 * A copy of the catalog whose products carry the discounted price of their product, in the
 * currency of their regular price; products without one keep none.
 */
fun addPrices(catalog: CatalogItem.Category, prices: Set<DiscountedProductPrice>): CatalogItem.Category {
    // If two prices share a product id, associate keeps the one that comes last in the set's
    // iteration order.
    val grossByProductId = prices.associate { it.productId to it.gross }
    return catalog.withPrices(grossByProductId)
}

private fun CatalogItem.Category.withPrices(grossByProductId: Map<Long, Double>): CatalogItem.Category =
    copy(items = items.map {
        // Categories are rebuilt recursively. A product gets its gross as text in the currency of
        // its regular price, e.g. 20.0 becomes "20.0". A product missing from the map gets null.
        when (it) {
            is CatalogItem.Category -> it.withPrices(grossByProductId)
            is CatalogItem.Product -> it.copy(discountedPrice = grossByProductId[it.productId]?.let { gross ->
                ProductPrice(gross.toString(), it.price.currencyIso)
            })
        }
    }.toMutableList())

/**
 * The amount as a number; a decimal comma is read as a point.
 */
fun ProductPrice.getFloatValue(): Float = value.replace(",", ".").toFloat()
