package com.talsatro.perfectgym.util

import android.text.format.DateUtils
import com.talsatro.perfectgym.data.DbPushNotification
import com.talsatro.perfectgym.data.NotificationItem
import java.time.Instant

/**
 * The sent date (an ISO instant) is shown relative to [currentTime] to the minute, e.g.
 * "5 minutes ago"; a missing subject or content shows as empty text.
 */
fun DbPushNotification.toNotificationItem(currentTime: Instant) = NotificationItem(
    id = id,
    title = subject.orEmpty(),
    content = content.orEmpty(),
    sentDate = DateUtils.getRelativeTimeSpanString(
        Instant.parse(sentDate).toEpochMilli(),
        currentTime.toEpochMilli(),
        DateUtils.MINUTE_IN_MILLIS
    ).toString(),
    isRead = isRead
)
