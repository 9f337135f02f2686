package com.talsatro.perfectgym.views.dialog

/**
 * What a DialogView shows. A null text hides its view; contentState goes to the dialog's content
 * view, which hides without it.
 */
data class DialogState<out ContentStateT>(
    val iconResId: Int? = null,
    val title: String? = null,
    val titleTextSize: Float? = null,
    val description: String? = null,
    val cancelText: String? = null,
    val confirmText: String? = null,
    val contentState: ContentStateT? = null
)
