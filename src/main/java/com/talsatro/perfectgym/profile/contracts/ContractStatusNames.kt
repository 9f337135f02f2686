package com.talsatro.perfectgym.profile.contracts

/**
 * The contract statuses the contract lists show, in the order they list them.
 */
val contractStatusNames = listOf("Current", "NotStarted", "Freezed", "Ended")
