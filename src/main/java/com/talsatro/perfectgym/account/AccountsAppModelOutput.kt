package com.talsatro.perfectgym.account

import com.talsatro.perfectgym.data.AccountAppOutput
import com.talsatro.perfectgym.data.AppCommand
import io.reactivex.Observable

/**
 * The account streams the screens read, the account's commands, and the signals other models
 * react to: a profile validation request, logout and the end of a membership selection.
 */
data class AccountsAppModelOutput(
    val output: AccountAppOutput,
    val appCommands: Observable<AppCommand>,
    val validationS: Observable<Unit>,
    val logoutS: Observable<Unit>,
    val selectRemoteAccountResultS: Observable<Unit>
)
