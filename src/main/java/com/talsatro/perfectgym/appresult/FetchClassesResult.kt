/*
 * Marker for classes-fetch outcomes, a FetchDataResult with type argument Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchClassesResult : FetchDataResult<Nothing>
