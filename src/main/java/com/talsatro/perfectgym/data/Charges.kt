package com.talsatro.perfectgym.data

/**
 * The outstanding and the upcoming charges of one contract.
 */
data class Charges(
    val outstanding: List<ContractCharge>,
    val upcoming: List<ContractCharge>
)
