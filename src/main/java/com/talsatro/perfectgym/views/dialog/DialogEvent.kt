/*
 * Both events are singletons, so receivers tell them apart by type or identity.
 */
package com.talsatro.perfectgym.views.dialog

/**
 * A click on one of the two buttons of a DialogView.
 */
sealed class DialogEvent

object ConfirmDialogEvent : DialogEvent()

object CancelDialogEvent : DialogEvent()
