/*
 * Derives the privacy settings screen state and the outgoing app events from app-wide streams. The
 * first overload takes its streams from AppModelOutput and delegates to the second. The second
 * combines feature flags, the universal app type, the account's privacy settings and the busy flag
 * into State. It also turns each SaveSettings event into an UpdatePrivacy event.
 */
package com.talsatro.perfectgym.profile.settings.privacy

import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User.Settings.UpdatePrivacy
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.data.AccountPrivacySettings
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.profile.settings.privacy.PrivacySettings.State
import com.talsatro.perfectgym.util.enabled
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.withLatestFrom

fun privacySettingsModelImpl(appModelOutput: AppModelOutput, eventS: Observable<PrivacySettings.Event>):
        Pair<Observable<PrivacySettings.State>, Observable<out AppEvent>> =
    privacySettingsModelImpl(
        eventS,
        appModelOutput.settings.privacySettingsS,
        appModelOutput.isBusyS,
        appModelOutput.settings.featureSettingsS,
        appModelOutput.appType.isUniversalS
    )

fun privacySettingsModelImpl(
    eventS: Observable<PrivacySettings.Event>,
    privacySettingsS: Observable<AccountPrivacySettings>,
    isAppBusyS: Observable<Boolean>,
    dynamicFeaturesS: Observable<List<DbFeatureSetting>>,
    isUniversalS: Observable<Boolean>
): Pair<Observable<PrivacySettings.State>, Observable<out AppEvent>> {

    // A setting is shown when its dynamic feature is enabled or the app is universal; e.g. CLASSES
    // off but isUniversal true gives true. Nothing is emitted until both sources have emitted.
    val isClassesSettingEnabledS =
        Observables.combineLatest(
            dynamicFeaturesS.map { it.enabled(DynamicFeature.CLASSES) },
            isUniversalS
        ) { enabled, isUniversal ->
            enabled || isUniversal
        }

    val isPerfectScoreSettingEnabledS =
        Observables.combineLatest(
            dynamicFeaturesS.map { it.enabled(DynamicFeature.PERFECT_SCORE) },
            isUniversalS
        ) { enabled, isUniversal ->
            enabled || isUniversal
        }

    // Emits only once all four inputs have emitted, then again on any change; the argument order
    // must match the parameter order of the State constructor.
    val stateS: Observable<PrivacySettings.State> = Observables.combineLatest(
        isClassesSettingEnabledS,
        isPerfectScoreSettingEnabledS,
        privacySettingsS,
        isAppBusyS,
        ::State
    )

    // withLatestFrom drops a SaveSettings event that arrives before privacySettingsS has emitted.
    // The latest account settings are copied, so only the two visibility flags change and all
    // other fields are kept.
    val eventBackend: Observable<AppEvent.User> =
        eventS
            .ofType<PrivacySettings.Event.SaveSettings>()
            .withLatestFrom(privacySettingsS)
            .map { (saveSettings, privacySettings) ->
                UpdatePrivacy(
                    privacySettings.copy(
                        showUserClassBookings = saveSettings.isCheckedShowOnClassBookings,
                        showUserOnPerfectScoreLeaderboard = saveSettings.isCheckedShowOnPerfectScoreLeaderboard,
                    )
                )
            }

    return stateS to eventBackend
}
