/*
 * Turns Firebase messaging callbacks into app events on two streams held in the companion object,
 * so subscribers stay connected across service instances.
 */
package com.talsatro.perfectgym.services

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.appmodel.AppEvent
import io.reactivex.Observable

/**
 * Receives Firebase Cloud Messaging: a new device token goes out on refreshS, each push on pushS;
 * the app passes both to the app model. A push with a text also shows as a system notification.
 */
class PerfectGymFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) = refreshRelay.accept(AppEvent.System.NewDeviceToken(token))

    /**
     * The text comes from the notification part when the push has one, else from the data's
     * "message"; the other fields come from the data.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // A missing or non-integer objectId becomes null. shouldSyncData is true only for the text
        // true, in any letter case, and false when it is absent.
        val push = AppEvent.System.FirebasePush(
            message = remoteMessage.notification?.body ?: data["message"],
            objectType = data["objectType"],
            objectId = data["objectId"]?.toIntOrNull(),
            shouldSyncData = data["shouldSyncData"]?.toBoolean() ?: false
        )
        // The notice is shown before the push is sent on, and only when the push has text.
        push.message?.let { DI.provideBoxNotifier()(it) }
        pushRelay.accept(push)
    }

    companion object {
        private val refreshRelay: Relay<AppEvent> = PublishRelay.create()
        private val pushRelay: Relay<AppEvent.System.FirebasePush> = PublishRelay.create()

        /**
         * Publish relays keep nothing, so a subscriber gets only the events sent after it
         * subscribed.
         */
        val refreshS: Observable<AppEvent> = refreshRelay
        val pushS: Observable<AppEvent.System.FirebasePush> = pushRelay

        /**
         * Asks Firebase for the device's current token; it goes out on refreshS like a new one.
         */
        fun requestToken() {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token -> refreshRelay.accept(AppEvent.System.NewDeviceToken(token)) }
        }
    }
}
