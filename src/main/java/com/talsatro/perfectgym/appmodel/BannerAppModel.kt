/*
 * Turns the selected company id into the current tappable banner and into browser-open commands. A
 * non-null id triggers a banner load, and the first loaded banner is kept only if its target URL
 * is valid. A load failure or a null id resets the banner to empty.
 */
package com.talsatro.perfectgym.appmodel

import com.talsatro.perfectgym.appresult.DbLoadResult
import com.talsatro.perfectgym.data.AppCommand
import com.talsatro.perfectgym.data.BannerAppOutput
import com.talsatro.perfectgym.data.DbBanner
import com.talsatro.perfectgym.data.OpenBrowser
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

fun bannerAppModel(eventS: Observable<AppEvent.User.OpenBanner>, selectedCompanyIdS: Observable<Optional<Long>>, loadBanner: (Long) -> Observable<DbLoadResult<List<DbBanner>>>): BannerAppModelOutput {
    // switchMap drops an earlier company's load when a new id arrives, so its late result never
    // becomes the banner.
    val bannerLoadResultS = selectedCompanyIdS.filterNotNull()
        .switchMap(loadBanner)
        .shareStatesForever()
    val bannerS = bannerLoadResultS
        .ofType<DbLoadResult.Success<List<DbBanner>>>()
        .map { it.data.firstOrNull().optional }
        .map { bannerOptional ->
            // Only keep a banner whose target URL is present and valid
            if (bannerOptional.value?.targetUrl?.isValidUrl() == true) bannerOptional
            else null.optional
        }
        .shareStatesForever()
    // Mapping failures to empty clears any banner shown for a previous company.
    val bannerLoadErrorE = bannerLoadResultS
        .ofType(DbLoadResult.Failure::class.java)
        .shareEventsForever()
        .map { null.optional }
    val targetUrlS = Observable.merge(bannerS, bannerLoadErrorE, selectedCompanyIdS.filter { it.isNull() }
            .map { null.optional })
        .startWith(null.optional)
        .shareStatesForever()
    // Taps made while the latest banner is empty are filtered out.
    val appCommandE = eventS.mapToLatestFrom(targetUrlS)
        .map { optionalBanner -> optionalBanner.value?.targetUrl.optional }
        .filterNotNull()
        .map<AppCommand> { targetUrl -> OpenBrowser(targetUrl) }
    val output = BannerAppOutput(targetUrlS)
    return BannerAppModelOutput(output, appCommandE)
}
