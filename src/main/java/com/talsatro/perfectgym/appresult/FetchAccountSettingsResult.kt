/*
 * Groups account-settings fetch outcomes under FetchDataResult with a Nothing type argument.
 */
package com.talsatro.perfectgym.appresult

interface FetchAccountSettingsResult : FetchDataResult<Nothing>
