/*
 * Declares the delete-account screen's types, with nothing to render and no events.
 */
package com.talsatro.perfectgym.profile.delete

/**
 * Nothing in the app says how an account is deleted, so the screen only tells the user whom to
 * ask; it has no state and no events.
 */
interface DeleteAccount {
    object State

    sealed class Event
}
