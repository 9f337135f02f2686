/*
 * Vertical layout that turns user actions into events and draws the model's state. Taps on the
 * find button and the keyboard Done action are merged and throttled. Each is read as the current
 * text of the email field and published as EmailProvided on eventS. render writes the loader,
 * email, company name, error and a translated description holding the company name.
 */
package com.talsatro.perfectgym.membership.find.email

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FindMembershipEmailScreenBinding
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail.Event
import com.talsatro.perfectgym.membership.find.email.FindMembershipEmail.State
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class FindMembershipEmailScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle), PGView<State, Event> {

    override val eventS: PublishRelay<Event> = PublishRelay.create()
    /**
     * Inflates the layout into this view, then binds to the attached children, so binding and
     * toolbar are ready when init runs.
     */
    private val binding: FindMembershipEmailScreenBinding =
        inflate(R.layout.find_membership_email_screen, true)
            .let { FindMembershipEmailScreenBinding.bind(this) }
    val toolbar: Toolbar get() = binding.toolbar

    init {
        orientation = LinearLayout.VERTICAL
        toolbar.setupTitle(R.string.android_find_membership_email_title)
        val findClicksS = binding.findMembershipFindMembershipButton.clicks()
        val doOnKeyboardConfirmS = binding.emailEditText
            .editorActions { action -> action == IME_ACTION_DONE }
            .map { }
        Observable.merge(findClicksS, doOnKeyboardConfirmS)
            .throttleFirst(2000L, TimeUnit.MILLISECONDS)
            .map { (binding.emailEditText.getString()) }
            .map(Event::EmailProvided)
            .subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // The loader shows only when state is non-null and isBusy is true.
        binding.loader.roundLoader.visibility = if (state?.isBusy == true) View.VISIBLE else View.GONE
        binding.emailEditText.setText(state?.email)
        // After the text is reset, the cursor moves to its end, or to 0 for a null state.
        binding.emailEditText.setSelection(state?.email?.length ?: 0)
        binding.selectedCompanyName.text = state?.companyName
        binding.emailLayout.error = state?.error
        binding.findMembershipEmailDescription.text = DI.translate(
            R.string.android_find_membership_email_add_membership_description,
            null,
            state?.companyName ?: ""
        )
    }
}
