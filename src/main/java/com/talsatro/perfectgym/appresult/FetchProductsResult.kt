/*
 * Tags products fetch results, and the Nothing type argument can hold no value.
 */
package com.talsatro.perfectgym.appresult

interface FetchProductsResult : FetchDataResult<Nothing>
