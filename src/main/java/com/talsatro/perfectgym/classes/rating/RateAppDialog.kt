/*
 * Shows the rate-app prompt as a non-cancelable AlertDialog and publishes the user's choice as
 * RateAppEvent values on eventS. The constructor inflates the layout, fills the title and
 * description with the app name, and wires the three buttons to the relay. render then shows the
 * dialog for a non-null state and hides it for null.
 */
package com.talsatro.perfectgym.classes.rating

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.DialogRateAppBinding
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay

class RateAppDialog(val context: Context) : PGView<Unit, RateAppEvent> {

    /**
     * A PublishRelay replays nothing, so clicks made before a subscriber attaches are lost.
     */
    override val eventS: PublishRelay<RateAppEvent> = PublishRelay.create()

    private val dialogBinding = DialogRateAppBinding.inflate(LayoutInflater.from(context))

    /**
     * Not cancelable, so back presses and outside taps can't close it; the user must pick a
     * button.
     */
    private val dialog = AlertDialog.Builder(context, R.style.BaseDialogTheme)
        .setView(dialogBinding.root)
        .setCancelable(false)
        .create()

    init {
        val appName = DI.translate(R.string.app_name)
        dialogBinding.rateAppDialogTitle.text = DI.translate(
            R.string.android_dialog_rate_app_title,
            null,
            appName
        )
        dialogBinding.rateAppDialogDescription.text = DI.translate(
            R.string.android_dialog_rate_app_description,
            null,
            appName
        )
        dialogBinding.rateAppDialogNeverButton.throttledClicks()
            .map { RateAppEvent.Newer }
            .subscribeForever(eventS)
        dialogBinding.rateAppDialogRateLaterButton.throttledClicks()
            .map { RateAppEvent.RateLater }
            .subscribeForever(eventS)
        dialogBinding.rateAppDialogRateNowButton.throttledClicks()
            .map { RateAppEvent.RateNow }
            .subscribeForever(eventS)
    }

    /**
     * hide keeps the dialog for a later show; dismiss removes it for good.
     */
    override fun render(state: Unit?) {
        val visibility = state != null
        if (visibility) dialog.show() else dialog.hide()
    }

    fun dismiss() {
        dialog.dismiss()
    }
}
