/*
 * Converts a ContractChargeGoApiDto into a DbContractCharge by delegating every invocation to
 * asContractCharge.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbContractCharge
import com.talsatro.perfectgym.entitiesendpoint.responses.ContractChargeGoApiDto

internal object ContractChargeMapper : (ContractChargeGoApiDto) -> DbContractCharge by ::asContractCharge
