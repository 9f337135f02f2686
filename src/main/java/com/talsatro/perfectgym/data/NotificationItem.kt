package com.talsatro.perfectgym.data

/**
 * One push notification as the notifications screens show it; sentDate is already formatted.
 */
data class NotificationItem(
    val id: Long,
    val title: String,
    val content: String,
    val sentDate: String,
    val isRead: Boolean
)
