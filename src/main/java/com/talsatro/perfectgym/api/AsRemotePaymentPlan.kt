/*
 * Wraps asRemotePaymentPlan as a singleton function object that maps a PaymentPlanGoApiDto to a
 * DbPaymentPlan.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbPaymentPlan
import com.talsatro.perfectgym.entitiesendpoint.responses.PaymentPlanGoApiDto

internal object AsRemotePaymentPlan: (PaymentPlanGoApiDto) -> DbPaymentPlan by ::asRemotePaymentPlan
