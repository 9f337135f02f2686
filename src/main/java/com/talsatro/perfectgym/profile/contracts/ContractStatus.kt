/*
 * Lists the contract statuses in the same order as contractStatusNames, each with the string
 * resource of its group header.
 */
package com.talsatro.perfectgym.profile.contracts

import com.talsatro.perfectgym.R

/**
 * The names equal the status strings of the API; headerRes titles the group of a status.
 */
enum class ContractStatus(val headerRes: Int) {
    Current(R.string.android_contracts_status_current),
    NotStarted(R.string.android_contracts_status_not_started),
    Freezed(R.string.android_contracts_status_freezed),
    Ended(R.string.android_contracts_status_ended)
}
