/*
 * Groups remote accounts fetch outcomes as a FetchDataResult typed with Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchRemoteAccountsResult : FetchDataResult<Nothing>
