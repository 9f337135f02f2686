/*
 * Sealed base for product category load outcomes, so its subclasses form a closed set.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadProductCategoriesResult : DbResult
