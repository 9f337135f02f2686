/*
 * Builds and posts system notifications for the Notifier overloads. Text and resource images are
 * shown at once, while an image URL is first loaded into a bitmap, and every path ends in show.
 * Each notification takes the next id of this instance, starting at 1.
 */
package com.talsatro.perfectgym.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talsatro.perfectgym.R

/**
 * Shows each message as a system notification on the "PushNotifications" channel; every
 * notification gets its own id, so none replaces another.
 */
class SystemNotifier(private val context: Context) : Notifier {

    private var lastNotificationId = 0

    override fun invoke(message: String) = show(message, null, null)

    override fun invoke(message: String, title: String) = show(message, title, null)

    /**
     * decodeResource returns null for a resource it cannot decode, and the notification then has
     * no large image.
     */
    override fun invoke(message: String, title: String, imgRes: Int) =
        show(message, title, BitmapFactory.decodeResource(context.resources, imgRes))

    /**
     * The image is loaded first; when it cannot be loaded the notification is shown without it.
     */
    override fun invoke(message: String, title: String, imgUrl: String) {
        // Glide requires into to run on the main thread, so posting there lets this overload be
        // called from any thread.
        Handler(Looper.getMainLooper()).post {
            Glide.with(context).asBitmap().load(imgUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) =
                    show(message, title, resource)

                override fun onLoadFailed(errorDrawable: Drawable?) = show(message, title, null)

                // This target keeps no reference to the bitmap, so clearing it needs no work.
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
        }
    }

    private fun show(message: String, title: String?, image: Bitmap?) {
        // On Android 8 and later a notification is shown only if this channel already exists; the
        // big text style shows the whole message when the notification is expanded.
        val notification = NotificationCompat.Builder(context, "PushNotifications")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setLargeIcon(image)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(++lastNotificationId, notification)
    }
}
