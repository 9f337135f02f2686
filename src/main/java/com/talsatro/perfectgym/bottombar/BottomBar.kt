/*
 * Defines what the bottom bar renders, the selected and hidden modules, and its single user event,
 * choosing a module tab.
 */
package com.talsatro.perfectgym.bottombar

import com.talsatro.perfectgym.Module

/**
 * The bottom navigation bar: the selected module and the modules whose tabs are hidden.
 */
interface BottomBar {

    data class State(
        val selectedModule: Module,
        val hiddenModules: Set<Module>
    )

    sealed class Event {
        data class ChooseModule(val module: Module) : Event()
    }
}
