/*
 * Successful account load outcome holding the loaded DbAccount record.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbAccount

data class LoadUserAccountSuccess(val account: DbAccount) : LoadUserAccountResult(), DbSuccess
