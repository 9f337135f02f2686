/*
 * Succeed, Succeeded and SucceedConfirmed are separate entries, so a success test has to name each
 * one it accepts.
 */
package com.talsatro.perfectgym.data

/**
 * Status of a payment; Unknown stands for any value the app does not know.
 */
enum class PaymentStatus {
    InProgress,
    Succeed,
    Succeeded,
    Failed,
    NothingToPay,
    ToPay,
    SucceedConfirmed,
    Unknown
}
