/*
 * A marker with no members; the OnlineJoinRequest, RateClasses and RefreshUserData failures
 * implement it.
 */
package com.talsatro.perfectgym.appresult

interface NonNotifiable
