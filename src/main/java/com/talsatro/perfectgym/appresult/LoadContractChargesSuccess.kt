/*
 * Successful contract-charges load, carrying the loaded DbContractCharge records as details.
 */
package com.talsatro.perfectgym.appresult

import com.talsatro.perfectgym.data.DbContractCharge

data class LoadContractChargesSuccess(
        val details: List<DbContractCharge>
) : LoadContractChargesResult(), DbSuccess
