/*
 * Renders the trainer details state into an inflated layout and reports taps on the favourite
 * button as ChangeIsFavourite events through eventS. The init block inflates the layout into this
 * vertical LinearLayout and binds it before wiring the button, so binding is set before any
 * render. The toolbar getter exposes the bound toolbar so the activity can make it the action bar.
 */
package com.talsatro.perfectgym.trainers.details

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.TrainerDetailsScreenBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

/**
 * A trainer's photo, name, position and description, with the favourite toggle in the toolbar.
 */
class TrainerDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), PGView<TrainerDetails.State, TrainerDetails.Event> {

    /**
     * PublishRelay keeps no value for late subscribers, so a tap made before the model subscribes
     * is lost.
     */
    override val eventS: Relay<TrainerDetails.Event> = PublishRelay.create()

    private val binding: TrainerDetailsScreenBinding

    init {
        orientation = VERTICAL
        inflate(R.layout.trainer_details_screen, true)
        binding = TrainerDetailsScreenBinding.bind(this)
        binding.favouriteButton.throttledClicks()
            .map { TrainerDetails.Event.ChangeIsFavourite }
            .subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: TrainerDetails.State?) {
        val trainer = state?.trainer
        // The display name wins. Without one, first name A and last name B give "A B". A null
        // state or trainer gives a null name.
        val name = trainer?.let { it.displayName ?: "${it.firstName} ${it.lastName}" }
        binding.toolbar.setupTitle(name)
        // Only an explicit true shows the full heart, so a null state shows the empty one.
        binding.favouriteButton.setImageResource(if (state?.isFavourite == true) R.drawable.ic_heart_full else R.drawable.ic_heart_empty)
        binding.trainerPhoto.loadImage(trainer?.photoUrl, placeholderResId = R.drawable.ic_photo_placeholder)
        binding.trainerName.render(name)
        binding.trainerPosition.render(trainer?.position)
        binding.trainerDescription.render(trainer?.description)
    }
}
