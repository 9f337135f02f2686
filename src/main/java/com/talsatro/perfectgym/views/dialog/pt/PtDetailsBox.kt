/*
 * A read-only view of one booked personal training, inflated from the booked-training item layout.
 * render copies each State field into its own view; a null state clears every text and passes a
 * null image url to the loader. The box never emits events.
 */
package com.talsatro.perfectgym.views.dialog.pt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.PersonalTrainingBookedItemBinding
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

/**
 * The box of one booked personal training: time, duration, name, trainer and club.
 */
class PtDetailsBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PGView<PtDetailsBox.State, Unit> {

    /**
     * Never emits and never completes, because the box has nothing to click.
     */
    override val eventS: Observable<Unit> = Observable.never()

    private val binding = PersonalTrainingBookedItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The item layout's cancel button is hidden once here, and render never shows it again.
        binding.cancelBookingButton.isVisible = false
    }

    override fun render(state: State?) {
        binding.trainingTimeView.text = state?.time
        binding.trainingDurationView.text = state?.duration
        binding.trainingNameView.text = state?.name
        // The trainer photo is cropped to a circle, with the placeholder used as the fallback
        // image; the 16 is converted with toPx.
        binding.trainerIconView.loadImage(state?.trainerImageUrl, placeholderResId = R.drawable.ic_photo_placeholder, circleCrop = true, radius = 16.toPx(context))
        binding.trainerNameView.text = state?.trainerName
        binding.clubNameView.text = state?.clubName
    }

    data class State(
        val name: String?,
        val time: String?,
        val duration: String?,
        val trainerName: String?,
        val trainerImageUrl: String?,
        val clubName: String?,
    )
}
