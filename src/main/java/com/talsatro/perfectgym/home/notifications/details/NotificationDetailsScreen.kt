/*
 * Displays one notification. The init block inflates the layout into this ConstraintLayout, binds
 * it, sets the toolbar title and makes the content text scrollable. render then fills the title,
 * content and sent date from the state. The toolbar is exposed through a getter so the activity
 * can install it as its action bar.
 */
package com.talsatro.perfectgym.home.notifications.details

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.NotificationDetailsScreenBinding
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setupTitle
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class NotificationDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs), PGView<NotificationDetails.State, NotificationDetails.Event> {

    override val eventS: Relay<NotificationDetails.Event> = PublishRelay.create<NotificationDetails.Event>()

    private val binding: NotificationDetailsScreenBinding

    init {
        inflate(R.layout.notification_details_screen, true)
        setBackgroundColor(getCompatColor(R.color.colorPrimary))
        binding = NotificationDetailsScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_notification_details_title)
        // ScrollingMovementMethod lets long content scroll inside the TextView itself instead of
        // needing a surrounding ScrollView.
        binding.notificationContent.movementMethod = ScrollingMovementMethod()
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    override fun render(state: NotificationDetails.State?) {
        val notification = state?.notification
        binding.notificationTitle.render(notification?.title)
        binding.notificationContent.render(notification?.content)
        binding.notificationDateTime.render(notification?.sentDate)
        // A null state and a state without a notification both show the not-found group, while the
        // three text fields are rendered with null.
        binding.notificationNotFoundGroup.visibility = if (notification == null) VISIBLE else GONE
    }
}
