/*
 * Groups remote account contracts fetch outcomes as a FetchDataResult typed with Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchRemoteAccountContractsResult : FetchDataResult<Nothing>
