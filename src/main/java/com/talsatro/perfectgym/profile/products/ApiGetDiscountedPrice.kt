package com.talsatro.perfectgym.profile.products

import com.talsatro.perfectgym.data.DiscountedProductPrice
import com.talsatro.perfectgym.entitiesendpoint.requests.DiscountedProductPriceParams

import io.reactivex.Single

/**
 * PerfectGymApi.getDiscountedProductPrice: the user's token and the products of one club.
 */
typealias ApiGetDiscountedPrice = (String, DiscountedProductPriceParams) -> Single<List<DiscountedProductPrice>>
