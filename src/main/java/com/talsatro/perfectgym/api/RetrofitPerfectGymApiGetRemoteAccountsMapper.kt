/*
 * A stateless mapper goes from RemoteAccountGoApiDto to DbRemoteAccount, delegating invoke to the
 * DTO's asRemoteAccount.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbRemoteAccount
import com.talsatro.perfectgym.entitiesendpoint.responses.RemoteAccountGoApiDto

internal object RetrofitPerfectGymApiGetRemoteAccountsMapper : (RemoteAccountGoApiDto) -> DbRemoteAccount by { dto -> dto.asRemoteAccount() }
