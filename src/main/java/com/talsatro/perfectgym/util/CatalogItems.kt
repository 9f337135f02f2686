package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.CatalogItem

/**
 * Every product of the category and of all its subcategories.
 */
fun CatalogItem.Category.getProducts(): List<CatalogItem.Product> =
    items.flatMap {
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
