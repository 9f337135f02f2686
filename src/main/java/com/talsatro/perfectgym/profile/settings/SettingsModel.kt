/*
 * Turns settings screen events into screen states and app events. States come from combining the
 * latest event, a privacy-visibility flag derived from feature settings, and the current units.
 * Picking the units entry opens the units dialog through state alone. Confirming new units and
 * choosing the other entries become UpdateUnits and ChooseScreen app events. The first overload
 * only pulls the three input streams out of AppModelOutput.
 */
package com.talsatro.perfectgym.profile.settings

import com.talsatro.perfectgym.Screen
import com.talsatro.perfectgym.Screen.SETTINGS_CLASS_REMINDER
import com.talsatro.perfectgym.Screen.SETTINGS_NOTIFICATIONS
import com.talsatro.perfectgym.Screen.SETTINGS_PRIVACY
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User.ChooseScreen
import com.talsatro.perfectgym.appmodel.AppEvent.User.Settings.UpdateUnits
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.appmodel.Units
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.profile.settings.Settings.CHANGE_PASSWORD
import com.talsatro.perfectgym.profile.settings.Settings.CHANGE_UNITS
import com.talsatro.perfectgym.profile.settings.Settings.CLASS_REMINDER
import com.talsatro.perfectgym.profile.settings.Settings.NOTIFICATIONS
import com.talsatro.perfectgym.profile.settings.Settings.PRIVACY
import com.talsatro.perfectgym.profile.settings.SettingsEvent.ChangeUnitsEvent
import com.talsatro.perfectgym.profile.settings.SettingsEvent.ChooseSettingsEvent
import com.talsatro.perfectgym.util.enabled

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

fun settingsModelImpl(
    appModelOutput: AppModelOutput,
    eventS: Observable<SettingsEvent>
): Pair<Observable<SettingsScreenState>, Observable<out AppEvent>> {
    return settingsModelImpl(
        eventS,
        unitsS = appModelOutput.unitsS,
        dynamicFeaturesS = appModelOutput.settings.featureSettingsS,
        isUniversalS = appModelOutput.appType.isUniversalS
    )
}

fun settingsModelImpl(
    eventS: Observable<SettingsEvent>,
    unitsS: Observable<Units>,
    dynamicFeaturesS: Observable<List<DbFeatureSetting>>,
    isUniversalS: Observable<Boolean>
): Pair<Observable<SettingsScreenState>, Observable<out AppEvent>> {
    // combineLatest emits nothing until unitsS has emitted at least once; the other two inputs
    // start with seed values. Afterwards every new event, flag or units value re-emits a state.
    val stateS = Observables.combineLatest(
        eventS.startWith(SettingsEvent.StartSettingsEvent),
        Observables
            .combineLatest(dynamicFeaturesS, isUniversalS) { features, isUniversal ->
                isClassesSettingEnabled(features, isUniversal) || isPerfectScoreSettingEnabled(features, isUniversal)
            }.map { SettingsScreenState.IdleScreenState(it) }
            .startWith(SettingsScreenState.IdleScreenState(true)),
        unitsS
    ) { event, state, currentUnits ->
        when (event) {
            // The event is matched by equality. While the latest event stays
            // ChooseSettingsEvent(CHANGE_UNITS), a new units value re-emits
            // ChangingUnitsScreenState with those units. Any later event, such as ChangeUnitsEvent
            // or a cancel, falls back to the idle state.
            SettingsEvent.ChooseSettingsEvent(CHANGE_UNITS) ->
                SettingsScreenState.ChangingUnitsScreenState(currentUnits)
            else -> state
        }
    }

    // CHANGE_UNITS has no entry here because it is handled only in stateS. Each ofType branch
    // subscribes to eventS on its own.
    val eventSO = Observable.mergeArray(
        eventS.ofType(ChangeUnitsEvent::class.java).map { UpdateUnits(it.units) },
        eventS.ofType(ChooseSettingsEvent::class.java).filter { it.settings == NOTIFICATIONS }.map {
            ChooseScreen(
                SETTINGS_NOTIFICATIONS
            )
        },
        eventS.ofType(ChooseSettingsEvent::class.java).filter { it.settings == PRIVACY }.map {
            ChooseScreen(
                SETTINGS_PRIVACY
            )
        },
        eventS.ofType(ChooseSettingsEvent::class.java).filter { it.settings == CLASS_REMINDER }.map {
            ChooseScreen(
                SETTINGS_CLASS_REMINDER
            )
        },
        eventS.ofType(ChooseSettingsEvent::class.java).filter { it.settings == CHANGE_PASSWORD }.map {
            ChooseScreen(
                Screen.CHANGE_PASSWORD
            )
        }
    )
    return stateS to eventSO
}

/**
 * Example: CLASSES off, isUniversal true and CLASSES_WHO_IS_IN on gives true. With
 * CLASSES_WHO_IS_IN off it is false whatever the other two are.
 */
private fun isClassesSettingEnabled(
    features: List<DbFeatureSetting>,
    isUniversal: Boolean
) = (features.enabled(DynamicFeature.CLASSES) || isUniversal)
        && features.enabled(DynamicFeature.CLASSES_WHO_IS_IN)

/**
 * Example: PERFECT_SCORE off and isUniversal false gives false. If the classes check is also
 * false, the privacy section is hidden.
 */
fun isPerfectScoreSettingEnabled(
    features: List<DbFeatureSetting>,
    isUniversal: Boolean
) = features.enabled(DynamicFeature.PERFECT_SCORE) || isUniversal
