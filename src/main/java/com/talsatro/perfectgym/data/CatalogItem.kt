/*
 * Models the catalogue as a tree, where categories hold products and further categories.
 */
package com.talsatro.perfectgym.data

/**
 * An entry of the products catalogue: a category holding further items, or a product.
 */
sealed class CatalogItem {

    /**
     * Each instance gets its own empty list, so children can be appended later; since items is a
     * data-class field, appending changes equals and hashCode.
     */
    data class Category(
        val id: Long,
        val parentCategoryId: Long?,
        val name: String,
        val isAvailable: Boolean,
        val items: MutableList<CatalogItem> = ArrayList()
    ) : CatalogItem() {
        /**
         * Recomputed on every read by filtering items, so products never appear here.
         */
        val subcategories: List<Category>
            get() = items.filterIsInstance<Category>()
    }

    /**
     * discountedPrice defaults to null.
     */
    data class Product(
        val id: Long,
        val productId: Long,
        val categoryId: Long?,
        val name: String,
        val description: String?,
        val price: ProductPrice,
        val currency: String?,
        val validityInPeriodSeconds: Long?,
        val validityTrigger: String,
        val order: Int,
        val discountedPrice: ProductPrice? = null
    ) : CatalogItem()
}
