/*
 * A vertical layout that inflates the delete-account view and titles its toolbar. It sends no
 * events and draws nothing per state, so everything the user sees comes from the inflated layout.
 */
package com.talsatro.perfectgym.profile.delete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.DeleteAccountScreenBinding
import com.talsatro.perfectgym.util.setupTitle
import io.reactivex.Observable

class DeleteAccountScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<DeleteAccount.State, DeleteAccount.Event> {

    /**
     * never() emits nothing and never completes, so a subscriber gets no events and no end.
     */
    override val eventS: Observable<DeleteAccount.Event> = Observable.never()

    private val binding: DeleteAccountScreenBinding

    init {
        orientation = VERTICAL
        // The two-argument inflate adds the layout's views straight into this LinearLayout.
        binding = DeleteAccountScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_delete_account_title)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * Every state looks the same, so render has nothing to change.
     */
    override fun render(state: DeleteAccount.State?) = Unit
}
