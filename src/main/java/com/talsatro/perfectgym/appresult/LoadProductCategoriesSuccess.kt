/*
 * Wraps the loaded product category list as a successful load result.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbProductCategory

data class LoadProductCategoriesSuccess(val categories: List<DbProductCategory>) : LoadProductCategoriesResult(), DbSuccess
