package com.talsatro.perfectgym.data

/**
 * The state of a payment as the API reports it; a pending order keeps it by name.
 */
enum class PaymentStatus {
    InProgress,
    Succeed,
    Failed,
    NothingToPay,
    ToPay,
    SucceedConfirmed,
    Unknown
}
