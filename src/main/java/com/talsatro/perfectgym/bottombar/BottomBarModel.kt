/*
 * Builds the bottom bar's display state from the selected module, the guest flag and the feature
 * settings, and turns the bar's module-choice events into app-level events. The two returned
 * streams are independent: the first is rendered by the view, and the second is fed to the app
 * model. Because state comes from combineLatest, nothing is emitted until every input stream has
 * produced at least one value.
 */
package com.talsatro.perfectgym.bottombar

import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.Module.CLASSES
import com.talsatro.perfectgym.Module.HOME
import com.talsatro.perfectgym.Module.PERSONAL_TRAININGS
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppModelOutput
import com.talsatro.perfectgym.bottombar.BottomBar.State
import com.talsatro.perfectgym.data.DbFeatureSetting
import com.talsatro.perfectgym.data.DynamicFeature
import com.talsatro.perfectgym.util.enabled

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType

/**
 * Picks the module, guest and feature-setting streams out of the app model output and hands them
 * to the stream-based overload below.
 */
fun bottomBarModelImpl(appModelOutput: AppModelOutput, eventS: Observable<BottomBar.Event>) =
    bottomBarModelImpl(
        appModelOutput.moduleS,
        appModelOutput.account.isGuestS,
        appModelOutput.settings.featureSettingsS,
        eventS
    )

fun bottomBarModelImpl(
    selectedModuleS: Observable<Module>,
    isGuestS: Observable<Boolean>,
    dynamicFeaturesS: Observable<List<DbFeatureSetting>>,
    eventS: Observable<BottomBar.Event>
): Pair<Observable<BottomBar.State>, Observable<out AppEvent>> {
    val isClassesEnabled: (List<DbFeatureSetting>) -> Boolean = { it.enabled(DynamicFeature.CLASSES) }
    val classesEnabledS = dynamicFeaturesS.map(isClassesEnabled)
    val isPersonalTrainingsEnabled: (List<DbFeatureSetting>) -> Boolean = { it.enabled(DynamicFeature.PERSONAL_TRAININGS) }
    val personalTrainingsEnabledS = dynamicFeaturesS.map(isPersonalTrainingsEnabled)
    // Recomputes the hidden set whenever any of the three flags changes, using the latest value of
    // the other two.
    val hiddenModulesS = Observables.combineLatest(isGuestS, classesEnabledS, personalTrainingsEnabledS, ::getHiddenModules)
    val stateS = Observables.combineLatest(selectedModuleS, hiddenModulesS, ::State)
    // Events other than ChooseModule are dropped here, so they never reach the app model.
    val chooseModuleS = eventS.ofType<BottomBar.Event.ChooseModule>()
    val chooseModule: (BottomBar.Event.ChooseModule) -> AppEvent.User.ChooseModule = { AppEvent.User.ChooseModule(it.module) }
    return stateS to chooseModuleS.map(chooseModule)
}

/**
 * A guest hides HOME, CLASSES and PERSONAL_TRAININGS, and disabled features are added to that. The
 * set removes duplicates, so a guest with classes disabled still gets exactly those three. A
 * non-guest with both features enabled gets an empty set, which shows every item.
 */
private fun getHiddenModules(isGuest: Boolean, isClassesEnabled: Boolean, isPersonalTrainingsEnabled: Boolean): Set<Module> {
    return mutableSetOf<Module>().apply {
        if (isGuest) addAll(listOf(HOME, CLASSES, PERSONAL_TRAININGS))
        if (isClassesEnabled.not()) add(CLASSES)
        if (isPersonalTrainingsEnabled.not()) add(PERSONAL_TRAININGS)
    }.toSet()
}
