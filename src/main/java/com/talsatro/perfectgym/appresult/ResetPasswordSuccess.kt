/*
 * A single shared object marks success, since a reset returns no data.
 */
package com.talsatro.perfectgym.appresult

object ResetPasswordSuccess : ResetPasswordResult(), CallSuccess
