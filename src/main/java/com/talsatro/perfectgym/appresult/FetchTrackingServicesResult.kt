/*
 * Groups tracking services fetch outcomes as a FetchDataResult typed with Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchTrackingServicesResult : FetchDataResult<Nothing>
