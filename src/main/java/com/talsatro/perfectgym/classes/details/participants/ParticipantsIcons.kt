/*
 * Shows a strip of up to six participant icons for a class, with photo icons first, then anonymous
 * icons in any free slots, then a "+N" counter for everyone not shown. render turns a State into
 * ParticipantItem values and swaps them into participantItems, the list the adapter reads by
 * position. It then refreshes the whole list. The adapter picks a layout and holder for each item
 * type, and each holder casts the item back to the type it was chosen for. Touches are
 * intercepted, so clicks reach the view and are sent out through eventS rather than through the
 * list rows.
 */
package com.talsatro.perfectgym.classes.details.participants

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbClassesParticipant
import com.talsatro.perfectgym.databinding.ParticipantsIconsBinding
import com.talsatro.perfectgym.databinding.ParticipantsNumberItemBinding
import com.talsatro.perfectgym.databinding.ParticipantsPhotoItemBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

class ParticipantsIcons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    PGView<ParticipantsIcons.State, Unit> {

    private val binding = inflate(R.layout.participants_icons, true).let { ParticipantsIconsBinding.bind(this) }
    override val eventS: Observable<Unit> = throttledClicks()

    /**
     * Backing list shared with the adapter built in init; render refills it through replaceWith
     * and then notifies the adapter, so it is only changed on render.
     */
    private val participantItems: MutableList<ParticipantItem> = mutableListOf()

    init {
        binding.participantsIconsRecyclerView.apply {
            isClickable = false
            adapter =
                basicAdapterWithConstructors(participantItems) {
                    // Each item type maps to its own layout and holder constructor, and each
                    // holder casts in bind to that same type, so this pairing must stay in step
                    // with the holders.
                    when (participantItems[it]) {
                        is ParticipantPhotoItem -> R.layout.participants_photo_item to ::ParticipantPhotoHolder
                        is UnknownParticipantItem -> R.layout.participants_anonymous_item to ::AnonymousParticipantPhotoHolder
                        is RestOfParticipantsItem -> R.layout.participants_number_item to ::RestOfParticipantsHolder
                    }
                }.apply { setHasStableIds(true) }
        }
    }

    override fun render(state: State?) {
        participantItems replaceWith createParticipantsItems(state)
        // Items are rebuilt from scratch on every render, so the whole list is refreshed rather
        // than single rows.
        binding.participantsIconsRecyclerView.adapter?.notifyDataSetChanged()
        // Hides the strip when there is nothing to show, such as for a null state or for zero
        // named and zero anonymous participants.
        isVisible = participantItems.isNotEmpty()
    }

    /**
     * Example: 4 named and 5 anonymous give a total of 9, so the result is 4 photos, then 2
     * anonymous icons to reach 6, then a counter of 9 - 6 = 3. With 8 named and 0 anonymous, it is
     * 6 photos and "+2".
     */
    private fun createParticipantsItems(state: State?): List<ParticipantItem> {
        val participants = state?.participants ?: emptyList()
        val anonymousParticipants = state?.anonymousParticipants ?: 0
        val totalParticipants = participants.size + anonymousParticipants

        return participants
            .take(VISIBLE_PARTICIPANTS_LIMIT)
            .map { ParticipantPhotoItem(it) }
            .toMutableList<ParticipantItem>().apply {
                // Runs once per anonymous participant even after the list is full; the size check
                // stops adding at six.
                repeat(anonymousParticipants) {
                    if (size < VISIBLE_PARTICIPANTS_LIMIT) add(
                        UnknownParticipantItem()
                    )
                }
                // The counter covers anyone hidden, named or anonymous, because six icons are
                // always shown once the total is over six.
                if (totalParticipants > VISIBLE_PARTICIPANTS_LIMIT) {
                    add(RestOfParticipantsItem(totalParticipants - VISIBLE_PARTICIPANTS_LIMIT))
                }
            }.toList()
    }

    inner class ParticipantPhotoHolder(itemView: View) : ViewHolderBinder<ParticipantItem>(itemView) {
        private val binding = ParticipantsPhotoItemBinding.bind(itemView)

        override fun bind(item: ParticipantItem) {
            // Rounds the photo with a 34dp radius converted to pixels; the placeholder shows until
            // a photo loads or when none loads.
            binding.itemPhoto.loadImage(
                (item as ParticipantPhotoItem).participant.photoUrl,
                placeholderResId = R.drawable.ic_classes_participant_placeholder,
                radius = 34.toPx(context)
            )
        }
    }

    inner class AnonymousParticipantPhotoHolder(itemView: View) : ViewHolderBinder<ParticipantItem>(itemView) {
        // The anonymous icon is the same for everyone; the layout shows it.
        override fun bind(item: ParticipantItem) = Unit
    }

    inner class RestOfParticipantsHolder(itemView: View) : ViewHolderBinder<ParticipantItem>(itemView) {
        private val binding = ParticipantsNumberItemBinding.bind(itemView)

        override fun bind(item: ParticipantItem) {
            // Shows the hidden count with a leading plus, so a rest of 3 reads "+3".
            binding.restOfItems.text = "+${(item as RestOfParticipantsItem).rest}"
        }
    }

    // Keeps touches away from the list so the whole view handles clicks.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true

    data class State(
        val participants: List<DbClassesParticipant>?,
        val anonymousParticipants: Int,
        val limit: Int?,
    )

    companion object {
        /**
         * Caps the icon slots only; the counter comes on top, so the adapter can hold up to seven
         * items.
         */
        private const val VISIBLE_PARTICIPANTS_LIMIT = 6
    }
}
