/*
 * A stateless object maps a ProductClubGoApiDto to a DbProductClub; its invoke is delegated to a
 * lambda calling asProductClub.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbProductClub
import com.talsatro.perfectgym.entitiesendpoint.responses.ProductClubGoApiDto

internal object RetrofitPerfectGymApiGetProductsClubsMapper : (ProductClubGoApiDto) -> DbProductClub by { dto -> dto.asProductClub() }
