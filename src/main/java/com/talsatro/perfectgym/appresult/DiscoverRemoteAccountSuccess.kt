/*
 * Singleton success for remote account discovery; it carries no data.
 */
package com.talsatro.perfectgym.appresult

object DiscoverRemoteAccountSuccess : DiscoverRemoteAccountResult(), CallSuccess
