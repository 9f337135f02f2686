/*
 * Successful user-account update result, which carries the account id as a Long.
 */
package com.talsatro.perfectgym.appresult

data class UpdateUserAccountSuccess(val accountId : Long) : UpdateUserAccountResult(), CallSuccess
