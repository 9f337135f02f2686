/*
 * Maps one BannerGoApiDto to a DbBanner by delegating invoke to asBanner.
 */
package com.talsatro.perfectgym.api

import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.entitiesendpoint.responses.BannerGoApiDto

private object BannerMapper: (BannerGoApiDto) -> DbBanner by ::asBanner
