/*
 * Custom view shown after a reset request. It inflates its layout into itself, titles the toolbar,
 * and maps throttled clicks on the resend-link and open-mail-app buttons to ResendMagicLink and
 * OpenEmailClient events on eventS. render only toggles the loader. BackButtonClick, which the
 * model handles, is not emitted by this class.
 */
package com.talsatro.perfectgym.login.resetPasswordSuccess

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ResetPasswordSuccessScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class ResetPasswordSuccessScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<ResetPasswordSuccess.State, ResetPasswordSuccess.Event> {

    /**
     * A PublishRelay: it never terminates, and events emitted while nothing is subscribed are
     * lost.
     */
    override val eventS: Relay<ResetPasswordSuccess.Event> = PublishRelay.create()

    /**
     * Attach set to true makes the inflated views children of this view, so the binding binds to
     * this.
     */
    private val binding: ResetPasswordSuccessScreenBinding = run {
        inflate(R.layout.reset_password_success_screen, true)
        ResetPasswordSuccessScreenBinding.bind(this)
    }

    /**
     * Exposed so a hosting activity can install it as the action bar.
     */
    val toolbar: Toolbar
        get() = binding.toolbar

    init {
        with(binding) {
            toolbar.setupTitle(R.string.android_reset_password_title)
            Observable.merge<ResetPasswordSuccess.Event>(
                    resetPasswordSuccessResendLink.throttledClicks().map { ResetPasswordSuccess.Event.ResendMagicLink },
                    resetPasswordSuccessOpenMailApp.throttledClicks().map { ResetPasswordSuccess.Event.OpenEmailClient })
                    .subscribeForever(eventS)
        }
    }

    override fun render(state: ResetPasswordSuccess.State?) {
        // A null state hides the loader.
        binding.loader.roundLoader.visibility = if (state?.isInProgress == true) View.VISIBLE else View.GONE
    }


}
