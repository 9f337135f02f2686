/*
 * Singleton with no data, returned when the remote account was selected.
 */
package com.talsatro.perfectgym.appresult

object SelectRemoteAccountSuccess : SelectRemoteAccountResult(), CallSuccess
