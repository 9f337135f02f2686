/*
 * Shows the email login form and turns user input into Login.Event values on eventS. Login-button
 * taps and the keyboard's Done action are merged and throttled, then each becomes an EmailProvided
 * event holding the field's current text. render shows the loader, sets the field error, and may
 * open the online-join dialog. Confirming that dialog sends ChooseJoinOnline back through the same
 * relay.
 */
package com.talsatro.perfectgym.login.email

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.EmailScreenBinding
import com.talsatro.perfectgym.databinding.PopupJoinOnlineBinding
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.put
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import java.util.concurrent.TimeUnit

class EmailScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<Login.State, Login.Event> {

    /**
     * A PublishRelay only passes events to current subscribers, so events sent before anything
     * subscribes are lost.
     */
    override val eventS: Relay<Login.Event> = PublishRelay.create()

    /**
     * Inflates the layout into this view first, so the binding finds its child views on this.
     */
    private val binding = run {
        inflate(R.layout.email_screen, true)
        EmailScreenBinding.bind(this)
    }

    init {
        binding.toolbar.setupTitle(R.string.android_login_title)
        // throttleFirst keeps the first trigger in each 300 ms window. A double tap sends one
        // event. The text is read when the event fires, not when the tap happens.
        binding.loginButton.clicks()
            .mergeWith(binding.emailEditText.editorActions { actionId -> actionId == EditorInfo.IME_ACTION_DONE }
                           .map { Unit })
            .throttleFirst(300L, TimeUnit.MILLISECONDS)
            .map { Login.Event.EmailProvided(binding.emailEditText.getString()) }
            .subscribeForever(eventS)
    }

    val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * With a null state the loader is hidden and the field error is left unchanged.
     */
    override fun render(state: Login.State?) {
        binding.loader.roundLoader.visibility =
            if (state?.isInProgress == true) View.VISIBLE else View.GONE
        // A null error text clears any previous error on the field.
        if (state != null) binding.emailLayout.error = state.errorText

        // A dialog opens for every rendered state that carries the popup flag. If the URL is
        // blank, the field shows a no-email message instead.
        if (state?.showOnlineJoinPopup == true) {
            if (state.url.isNotBlank()) {
                context.showOnlineJoinDialog(
                    title = DI.translate(R.string.android_join_online),
                    desc = DI.translate(R.string.android_online_join_description)
                ) { eventS put Login.Event.ChooseJoinOnline(state.url) }
            } else {
                binding.emailLayout.error = DI.translate(R.string.android_no_email_address)
            }
        }
    }

    private fun Context.showOnlineJoinDialog(
        title: String = "",
        desc: String = "",
        onConfirmClick: () -> Unit
    ) {
        val bindingPopup = PopupJoinOnlineBinding.inflate(LayoutInflater.from(this))

        val dialog: AlertDialog = AlertDialog.Builder(this).setView(bindingPopup.root).create()

        bindingPopup.run {
            popupJoinOnlineTitle.text = title
            popupJoinOnlineDescription.text = desc
            popupJoinCancelButton.setOnClickListener { dialog.dismiss() }
            // The callback runs before the dialog is dismissed. Cancel only dismisses and sends no
            // event.
            popupJoinConfirmButton.setOnClickListener {
                onConfirmClick()
                dialog.dismiss()
            }
        }
        dialog.show()
    }
}
