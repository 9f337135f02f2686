/*
 * Wraps Service's create-goal request as a function of user token and CreateGoalParam.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.CreateGoalParam
import com.talsatro.perfectgym.entitiesendpoint.responses.CreateGoalGoApiDto
import io.reactivex.Single

class CreateGoalCall(
        private val service: Service
) : (String, CreateGoalParam) -> Single<ApiEnvelope<CreateGoalGoApiDto>> {

    /**
     * The param type comes from the data package, unlike the request params that the other calls
     * import.
     */
    override fun invoke(userToken: String, createGoalParam: CreateGoalParam) =
            service.createGoal(userToken, createGoalParam)
}
