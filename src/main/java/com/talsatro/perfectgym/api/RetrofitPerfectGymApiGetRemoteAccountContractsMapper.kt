/*
 * A singleton mapper converts a ContractGoApiDto into a DbRemoteAccountContract through
 * asRemoteAccountContract, used as the delegated function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbRemoteAccountContract
import com.talsatro.perfectgym.entitiesendpoint.responses.ContractGoApiDto

internal object RetrofitPerfectGymApiGetRemoteAccountContractsMapper : (ContractGoApiDto) -> DbRemoteAccountContract by { dto -> dto.asRemoteAccountContract() }
