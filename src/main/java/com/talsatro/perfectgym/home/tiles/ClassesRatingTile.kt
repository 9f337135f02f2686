/*
 * Home tile that asks the user to rate attended classes. render hides the whole tile unless the
 * rating item has classes, passes the classes to the icon strip, and fills the waiting count and
 * last training line. It also sets the rate button label. Events from the rate button are
 * forwarded into this view's eventS as Unit.
 */
package com.talsatro.perfectgym.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesRatingBinding
import com.talsatro.perfectgym.home.Home
import com.talsatro.perfectgym.util.getDisplayLocalizedShortDate
import com.talsatro.perfectgym.util.isNotNullNorEmpty
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.toLocalDateTime
import com.talsatro.perfectgym.widget.SadButton
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ClassesRatingTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), PGView<Home.RatingItem, Unit> {

    override val eventS: Relay<Unit> = PublishRelay.create<Unit>()

    private val binding: ClassesRatingBinding

    init {
        FrameLayout.inflate(context, R.layout.classes_rating, this)
        binding = ClassesRatingBinding.bind(this)
        binding.rateButton.eventS.subscribeForever(eventS)
    }

    override fun render(state: Home.RatingItem?) {
        // A null state or an empty class list gives GONE. The == true comparison is needed because
        // the safe-call chain yields a Boolean? rather than a Boolean.
        visibility = if (state?.classes?.isNotNullNorEmpty() == true) View.VISIBLE else View.GONE
        binding.classesIcons.render(state?.classes)
        if (state != null) {
            // The count is passed both as the plural quantity and as the format argument, so 3
            // classes picks the plural form for 3 and fills in 3.
            binding.classesWaitingForOpinionText.text = createWaitingForOpinionText(state.classes.size)
            binding.lastTraining.text = state.createLastTrainingDescription()
        }
        binding.rateButton.render(SadButton.State(DI.translate(R.string.android_home_rate_class)))
    }

    private fun createWaitingForOpinionText(classesNumber: Int) = DI.translate(R.plurals.android_rating_classes_waiting_for_opinion, classesNumber, classesNumber)

    private fun Home.RatingItem.createLastTrainingDescription() =
            if (lastTrainingDate != null && lastTrainingClub != null) DI.translate(R.string.android_rating_last_training, null, lastTrainingDate.toLocalDateTime().getDisplayLocalizedShortDate(), lastTrainingClub) else ""
}
