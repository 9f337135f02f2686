package com.talsatro.perfectgym.data

import com.talsatro.perfectgym.util.Optional
import io.reactivex.Observable

/**
 * The banner the dashboard shows, if any.
 */
data class BannerAppOutput(
    val bannerS: Observable<Optional<DbBanner>>
)
