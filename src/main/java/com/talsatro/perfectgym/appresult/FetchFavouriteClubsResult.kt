/*
 * Common supertype for the success and failure results of the favourite clubs fetch.
 */
package com.talsatro.perfectgym.appresult

interface FetchFavouriteClubsResult : FetchDataResult<Nothing>
