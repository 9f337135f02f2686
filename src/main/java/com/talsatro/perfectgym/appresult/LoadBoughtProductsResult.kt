/*
 * Sealed root for success and failure outcomes of loading bought products.
 */
package com.talsatro.perfectgym.appresult

sealed class LoadBoughtProductsResult : DbResult
