/*
 * Shows a class's participants in a RecyclerView, one row per listed participant plus at most one
 * trailing row that counts anonymous attendees. The screen pushes each new State in through
 * changeDataSet, and row counts and binding are worked out from that State. Clicks on a
 * participant's Instagram button leave the adapter only as InstagramLinkClicked events on eventS,
 * which the screen maps into its own events.
 */
package com.talsatro.perfectgym.classes.details.participants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.databinding.ClassesParticipantsItemBinding
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.getOptional
import com.talsatro.perfectgym.util.isValidUrl
import com.talsatro.perfectgym.util.loadDrawable
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxrelay2.PublishRelay

class ClassesParticipantsAdapter : RecyclerView.Adapter<ClassesParticipantsAdapter.ParticipantViewHolder>() {

    /**
     * Null until the first changeDataSet call; while null the list has no rows and binding does
     * nothing.
     */
    private var state: ClassesParticipants.State? = null

    sealed class Event {
        data class InstagramLinkClicked(val link: String) : Event()
    }

    /**
     * Relay that carries Instagram clicks out of the adapter; the screen subscribes to it when it
     * creates the adapter.
     */
    val eventS = PublishRelay.create<Event>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ParticipantViewHolder {
        val binding = ClassesParticipantsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ParticipantViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ParticipantViewHolder,
        position: Int
    ) {
        state?.run {
            // Rows before participants.size are participants and any later row is the anonymous
            // one, for example 3 participants and 2 anonymous give 4 rows with position 3 showing
            // the count 2; the negative check sends every row to the participant branch.
            if (anonymousParticipantsNumber < 0 || position < participants.size) {
                holder.bindDataToView(participants[position])
            } else {
                holder.bindAnonymous(anonymousParticipantsNumber)
            }
        }
    }

    override fun getItemCount(): Int {
        return state?.run {
            // The anonymous row is added only for a positive count, so with zero anonymous every
            // position is below participants.size.
            participants.size + (if (anonymousParticipantsNumber > 0) 1 else 0)
        } ?: 0
    }

    fun changeDataSet(state: ClassesParticipants.State?) {
        this.state = state
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: ParticipantViewHolder) {
        // Stops pending image loading for the photo view before the holder is reused for another
        // row.
        holder.binding.classesParticipantPhoto.cancelLoadImage()
    }

    inner class ParticipantViewHolder(val binding: ClassesParticipantsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindDataToView(item: DbClassesParticipant) = binding.run {
            classesParticipantPhoto.loadImage(
                item.photoUrl,
                R.drawable.ic_classes_participant_placeholder,
                width = 40.toPx(root.context)
            )

            classesParticipantName.text = item.firstName

            // The button is shown only for a URL that passes isValidUrl; the click path below
            // checks only for null.
            instagramButton.visibility =
                if (item.instagramUrl?.takeIf(::isValidUrl) != null) View.VISIBLE else View.GONE

            // Each bind subscribes the button's throttled clicks to eventS and sends the item's
            // URL, dropping clicks when that URL is null.
            instagramButton
                .throttledClicks()
                .map { item.instagramUrl.getOptional() }
                .filterNotNull()
                .map { Event.InstagramLinkClicked(it) }
                .subscribeForever(eventS)
        }

        fun bindAnonymous(anonymousNumber: Int) = binding.run {
            classesParticipantPhoto.loadDrawable(R.drawable.ic_classes_participant_placeholder)

            // The anonymous count both picks the plural form and fills the text.
            classesParticipantName.text = DI.translate(
                R.plurals.android_classes_participants_anonymous,
                anonymousNumber,
                anonymousNumber
            )

            instagramButton.visibility = View.GONE
        }
    }
}
