/*
 * A box showing a trainer's photo, name, position and a favourite marker, driven by a nullable
 * State. It inflates its layout into itself, binds the child views, and turns throttled clicks on
 * the select background into ShowTrainerDetails events on eventS. A null state hides the whole box
 * instead of clearing its fields.
 */
package com.talsatro.perfectgym.classes.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesDetailsTrainerItemBinding
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ClassesDetailsTrainerBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), PGView<ClassesDetailsTrainerBoxView.State?, ClassesDetailsTrainerBoxView.Event> {

    /**
     * PublishRelay replays nothing, so a click emitted before anyone subscribes is not delivered
     * later.
     */
    override val eventS: Relay<Event> = PublishRelay.create()
    private val binding: ClassesDetailsTrainerItemBinding

    data class State(
        val trainerName: String,
        val trainerPhotoUrl: String,
        val trainerPosition: String,
        val isFavourite: Boolean
    )

    sealed class Event {
        data object ShowTrainerDetails : Event()
    }

    init {
        // Inflating with attach set to true adds the layout as this view's children. This must
        // come first, because bind(this) looks those children up.
        inflate(R.layout.classes_details_trainer_item, true)
        binding = ClassesDetailsTrainerItemBinding.bind(this)
        setBackgroundColor(context.getCompatColor(R.color.colorPrimary))
        binding.selectBackground.throttledClicks().map { Event.ShowTrainerDetails }.subscribeForever(eventS)
    }

    override fun render(state: State?) {
        // With a null state the box becomes GONE and returns early. Its child views keep whatever
        // they last showed until a non-null state arrives.
        visibility = if (state != null) View.VISIBLE else View.GONE
        if (state == null) return
        // The photo is circle-cropped with a placeholder, sized by converting 40 with toPx for the
        // current context.
        binding.trainerPhotoView.loadImage(
            state.trainerPhotoUrl,
            placeholderResId = R.drawable.ic_photo_placeholder,
            circleCrop = true,
            width = 40.toPx(context)
        )
        binding.trainerNameView.text = state.trainerName
        binding.trainerPositionView.text = state.trainerPosition
        // A non-favourite trainer gets GONE rather than INVISIBLE, so the marker takes no layout
        // space.
        binding.trainerFavouriteView.visibility = if (state.isFavourite) View.VISIBLE else View.GONE
    }
}
