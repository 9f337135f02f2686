/*
 * Lays out a class's details and forwards its parts' events. Box, trainer, participants and family
 * sign-up events are merged into one relay that the model reads. render fills each part from the
 * state and copes with null before a class is loaded. The description switches between collapsed
 * and full length locally, without the model.
 */
package com.talsatro.perfectgym.classes.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.bottombar.BottomNavigationBar
import com.talsatro.perfectgym.classes.ClassesDetailsBoxView
import com.talsatro.perfectgym.databinding.ClassesDetailsScreenBinding
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.render
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * A class's photo, the details box with book, cancel and favourite, the family members signed up,
 * the trainer box, the participants' icons and the description, which expands on "read more".
 */
class ClassesDetailsScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), PGView<ClassesDetails.State, ClassesDetails.Event> {

    override val eventS: Relay<ClassesDetails.Event> = PublishRelay.create()

    /**
     * The binding is inflated in its initializer, which runs before init, so init can already use
     * it.
     */
    private val binding = ClassesDetailsScreenBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The box mapping is an exhaustive when over the box's events, so a new box event has to
        // be mapped here before this compiles.
        Observable.mergeArray(
            binding.classesDetailsBox.eventS.map {
                when (it) {
                    ClassesDetailsBoxView.Event.BookClass -> ClassesDetails.Event.BookClass
                    ClassesDetailsBoxView.Event.CancelBooking -> ClassesDetails.Event.CancelBooking
                    ClassesDetailsBoxView.Event.ChangeIsFavourite -> ClassesDetails.Event.ChangeIsFavourite
                }
            },
            binding.classesDetailsTrainerBox.eventS.map { ClassesDetails.Event.ShowTrainerDetails },
            binding.participantsIcons.eventS.map { ClassesDetails.Event.ShowParticipants },
            binding.classesDetailsSignUpFamilyButton.throttledClicks().map { ClassesDetails.Event.SignUpFamily }
        ).subscribeForever(eventS)

        binding.classesDetailsReadMoreText.setOnClickListener { showWholeDescription(true) }
        binding.classesDetailsCollapseText.setOnClickListener { showWholeDescription(false) }
        // The screen starts collapsed, with read-more shown and collapse hidden until tapped.
        showWholeDescription(false)
    }

    val toolbar: Toolbar get() = binding.toolbar

    val bottomNavigationBar: BottomNavigationBar get() = binding.bottomNavigation

    override fun render(state: ClassesDetails.State?) {
        val details = state?.classesDetails?.details
        binding.toolbar.setupTitle(details?.name)
        binding.classesDetailsImage.loadImage(details?.photoUrl, placeholderResId = R.drawable.ic_photo_placeholder, centerCrop = true)
        binding.classesDetailsBox.render(state?.boxState)
        // The trainer box hides when its state is null, that is, with no class loaded or no
        // trainer id.
        binding.classesDetailsTrainerBox.isVisible = state?.trainerBoxState != null
        binding.classesDetailsTrainerBox.render(state?.trainerBoxState)
        // Participants render only for a non-null state; a null state leaves them as they were.
        state?.let { binding.participantsIcons.render(it.participantsState) }
        binding.classesDetailsAboutText.render(details?.description)
        // The about section hides when there is no description.
        binding.classesDetailsAboutInfo.isVisible = details?.description != null

        val familyMembersNames = state?.familyMembersNames.orEmpty()
        binding.classesDetailsSignedUpFamilyMembersInfo.isVisible = familyMembersNames.isNotEmpty()
        // Rows are rebuilt on each render so earlier names never pile up; each name is a plain
        // TextView.
        binding.classesDetailsFamilyMembersList.removeAllViews()
        familyMembersNames.forEach { name ->
            binding.classesDetailsFamilyMembersList.addView(TextView(context).apply { text = name })
        }
        // A null state hides the not-signed-up note.
        binding.userNotSignedUp.isVisible = state?.isUserNotSignedUpVisible == true
    }

    private fun showWholeDescription(isWhole: Boolean) {
        // Int.MAX_VALUE removes the line limit for the full description.
        binding.classesDetailsAboutText.maxLines = if (isWhole) Int.MAX_VALUE else COLLAPSED_DESCRIPTION_LINES
        binding.classesDetailsReadMoreText.isVisible = !isWhole
        binding.classesDetailsCollapseText.isVisible = isWhole
    }

    companion object {
        /**
         * The number of description lines shown before read-more is tapped.
         */
        private const val COLLAPSED_DESCRIPTION_LINES = 4
    }
}
