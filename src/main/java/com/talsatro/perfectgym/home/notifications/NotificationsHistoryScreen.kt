/*
 * Custom view for the notifications history. It inflates its layout and turns swipe-to-refresh,
 * the mark-all-as-read button and row taps into Events on eventS. It draws each State it is given.
 * The adapter is built once over the notifications list held here, so render first changes that
 * list's contents and then tells the adapter to redraw. NotificationViewHolder fills one row from
 * a NotificationItem and emits that item's id when the row is tapped.
 */
package com.talsatro.perfectgym.home.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.NotificationItem
import com.talsatro.perfectgym.databinding.NotificationItemBinding
import com.talsatro.perfectgym.databinding.NotificationsHistoryScreenBinding
import com.talsatro.perfectgym.home.notifications.Notifications.Event
import com.talsatro.perfectgym.home.notifications.Notifications.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.throttledRefreshes
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class NotificationsHistoryScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PGView<State, Event> {

    /**
     * PublishRelay hands each event only to subscribers present when it arrives, so events sent
     * before the model subscribes are lost; as a relay it never terminates.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    /**
     * A val handed to the adapter once, so updates must change its contents; render does this
     * before notifying the adapter.
     */
    private val notifications = mutableListOf<NotificationItem>()

    private val binding: NotificationsHistoryScreenBinding

    init {
        // attachToRoot = true adds the layout's views to this ConstraintLayout, which is why the
        // binding is then bound to this view itself.
        inflate(R.layout.notifications_history_screen, attachToRoot = true)
        binding = NotificationsHistoryScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_notifications_title)
        binding.notificationsSwipeToRefresh.throttledRefreshes()
            .map { Event.Refresh }
            .subscribeForever(eventS)
        binding.notificationsRecycler.apply {
            addVerticalDivider()
            adapter = basicAdapterWithConstructors(notifications) { R.layout.notification_item to { NotificationViewHolder(it) } }
        }
        binding.markAsReadButton.throttledClicks()
            .map { Event.MarkAllAsRead }
            .subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: State?) {
        // A null state draws as empty: no items, refresh spinner off, button hidden and the empty
        // view shown.
        notifications.replaceWith(state?.notifications ?: emptyList())
        binding.run {
            // notifyDataSetChanged redraws all rows, so each visible row is bound again.
            notificationsRecycler.adapter?.notifyDataSetChanged()
            notificationsSwipeToRefresh.isRefreshing = state?.isBusy ?: false
            markAsReadButton.visibility = if (state?.showMarkAsReadButton == true) View.VISIBLE else View.GONE
            // Exactly one of the list and the empty view is visible, decided by the list after
            // replacement.
            notificationsRecycler.visibility = if (notifications.isNotEmpty()) View.VISIBLE else View.GONE
            notificationsHistoryEmptyView.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    inner class NotificationViewHolder(itemView: View) : ViewHolderBinder<NotificationItem>(itemView) {

        val binding = NotificationItemBinding.bind(itemView)

        override fun bind(item: NotificationItem) {
            binding.run {
                // Read items use the window background, and unread ones are highlighted with the
                // primary color.
                val backgroundRes = if (item.isRead) R.color.windowBackground else R.color.colorPrimary
                notificationBackground.setBackgroundResource(backgroundRes)
                notificationTitle.text = item.title
                notificationContent.text = item.content
                notificationDateTime.text = item.sentDate
                // A new click subscription is added on each bind; clicks() sets the row's one click
                // listener, so a click emits only the id of the item bound last.
                itemView.throttledClicks()
                    .map { Event.ChooseNotification(item.id) }
                    .subscribeForever(eventS)
            }
        }
    }
}
