/*
 * Marker for ratings-fetch outcomes, a FetchDataResult with type argument Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchClassesRatingsResult : FetchDataResult<Nothing>
