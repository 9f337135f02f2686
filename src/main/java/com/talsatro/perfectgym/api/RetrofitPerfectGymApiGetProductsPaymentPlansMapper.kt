/*
 * A singleton mapper converts a ProductPaymentPlanGoApiDto into a DbProductPaymentPlan through
 * asProductPaymentPlan, used as the delegated function.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbProductPaymentPlan
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductPaymentPlanGoApiDto

internal object RetrofitPerfectGymApiGetProductsPaymentPlansMapper : (ProductPaymentPlanGoApiDto) -> DbProductPaymentPlan by { dto -> dto.asProductPaymentPlan() }
