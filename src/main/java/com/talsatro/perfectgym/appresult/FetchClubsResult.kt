/*
 * Marker for clubs-fetch outcomes, a FetchDataResult with type argument Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchClubsResult : FetchDataResult<Nothing>
