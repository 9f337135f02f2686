package com.talsatro.perfectgym.navigation

import com.talsatro.perfectgym.data.Navigate
import io.reactivex.Observable

/**
 * The navigation commands and whether the app is busy.
 */
data class NavigationAppModelOutput(
    val navigateS: Observable<Navigate>,
    val isAppBusyS: Observable<Boolean>
)
