/*
 * The bar's state picks one of two prompts or hides the bar, and its only event is the button
 * click.
 */
package com.talsatro.perfectgym.membershipbar

/**
 * The bar that asks the member to confirm the e-mail or to select a membership.
 */
interface MembershipBar {

    sealed class State {
        object EmailNotConfirmed : State()
        object MembershipNotSelected : State()
        object Hidden : State()
    }

    sealed class Event {
        object ButtonClick : Event()
    }
}
