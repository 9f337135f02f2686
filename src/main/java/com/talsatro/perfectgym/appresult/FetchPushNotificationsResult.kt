/*
 * Groups push-notification fetch outcomes as a FetchDataResult typed with Nothing.
 */
package com.talsatro.perfectgym.appresult

interface FetchPushNotificationsResult : FetchDataResult<Nothing>
