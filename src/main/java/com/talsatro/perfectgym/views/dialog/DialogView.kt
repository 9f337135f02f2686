/*
 * A generic dialog layout with an icon, title, description, cancel and confirm buttons, and an
 * optional content view that is both a View and a Renderer of the content state. Construction
 * inflates the layout, adds the content view to its container when one is given, and merges
 * throttled clicks of both buttons into eventS as CancelDialogEvent or ConfirmDialogEvent. render
 * fans one DialogState out to every child.
 */
package com.talsatro.perfectgym.views.dialog

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.Renderer
import com.talsatro.perfectgym.databinding.DialogViewBinding
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

class DialogView<ContentStateT, ContentViewT : View>(context: Context, private val content: ContentViewT? = null) :
    RelativeLayout(context), PGView<DialogState<out ContentStateT>, DialogEvent> where ContentViewT : Renderer<in ContentStateT> {

    override val eventS: Relay<DialogEvent> = PublishRelay.create()
    private val binding = DialogViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        content?.apply {
            binding.contentContainer.addView(content)
        }

        Observable
            .merge(binding.cancelButton.throttledClicks().map { CancelDialogEvent }, binding.confirmButton.throttledClicks().map { ConfirmDialogEvent })
            .subscribeForever(eventS)
    }

    override fun render(state: DialogState<out ContentStateT>?) {
        binding.iconView.apply {
            setImageResource(state?.iconResId ?: Resources.ID_NULL)
            visibility = if (state?.iconResId != null) View.VISIBLE else View.GONE

            // An animated icon is started on each render; other drawables are only shown.
            if (drawable is Animatable) {
                (drawable as Animatable).start()
            }
        }
        binding.titleView.render(state?.title)

        // A null titleTextSize keeps the current text size.
        state?.titleTextSize?.let {
            binding.titleView.textSize = it
        }

        binding.descriptionView.render(state?.description)
        binding.cancelButton.render(state?.cancelText)
        binding.confirmButton.render(state?.confirmText)
        // The container hides when contentState is null, yet the content view below still receives
        // that null.
        binding.contentContainer.visibility = if (state?.contentState == null) View.GONE else View.VISIBLE
        content?.render(state?.contentState)
    }
}
