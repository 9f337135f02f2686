/*
 * Discards a DbSuccess and yields Unit, turning any completed database write into a plain
 * completion signal.
 */
package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.appresult.DbSuccess

import io.reactivex.functions.Function

private object AfterDbChangeHandler : Function<DbSuccess, Unit> {
    override fun apply(t: DbSuccess) = Unit
}
