/*
 * Result type for fetching who is in the club, typed FetchDataResult<Nothing>.
 */
package com.talsatro.perfectgym.appresult

interface FetchWhoIsInClubResult : FetchDataResult<Nothing>
