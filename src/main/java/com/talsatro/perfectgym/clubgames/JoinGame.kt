/*
 * Declares the state and user events of a join-game wizard screen: State holds what to render, and
 * Event holds the actions sent back.
 */
package com.talsatro.perfectgym.clubgames

interface JoinGame {

    data class State(
        val title: String? = null,
        val description: String? = null,
        val descriptionBelowItems: String? = null,
        val items: List<JoinGameWizardView.TrackingServiceItem> = emptyList(),
        val itemSelectionEnabled: Boolean = false,
        val itemSelected: Long? = null,
        val confirmation: String? = null,
        val comment: String? = null,
        val thumbUp: Boolean = false,
        val isInProgress: Boolean = false
    )

    sealed class Event {
        data class SelectItem(val id: Long) : Event()
        object Confirm : Event()
        object Cancel : Event()
    }
}
