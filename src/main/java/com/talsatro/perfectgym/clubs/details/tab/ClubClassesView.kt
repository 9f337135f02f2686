/*
 * Lists a club's class tags, each with an icon and a translated label; tapping a tag emits
 * `ChooseClubClasses` with the club id and that tag. `render` stores the club id and refills
 * `classesTags` in place, since the adapter built in `init` holds that same list. The id is read
 * only when a tap happens, so a tap is turned into an event only while the last rendered input had
 * a club id.
 */
package com.talsatro.perfectgym.clubs.details.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.clubs.details.ClubDetailsUi
import com.talsatro.perfectgym.data.ClubDetails
import com.talsatro.perfectgym.data.DbClassesTag
import com.talsatro.perfectgym.databinding.ClassTypeItemBinding
import com.talsatro.perfectgym.databinding.ClubClassesTabBinding
import com.talsatro.perfectgym.util.ClassesTag
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.filterNotNull
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadDrawable
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class ClubClassesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), PGView<ClubDetails, ClubDetailsUi.Event.ChooseClubClasses> {

    /**
     * This value is set by `render` and read lazily by every tag's click stream; while it is null,
     * taps produce no event.
     */
    private var clubId: Long? = null
    override val eventS: Relay<ClubDetailsUi.Event.ChooseClubClasses> = PublishRelay.create()

    private val classesTags = mutableListOf<DbClassesTag>()
    private val binding: ClubClassesTabBinding

    init {
        inflate(R.layout.club_classes_tab, true)
        binding = ClubClassesTabBinding.bind(this)

        binding.classesView.adapter = basicAdapterWithConstructors(classesTags) {
            R.layout.class_type_item to ::ClassesTagViewHolderBinder
        }
    }

    override fun render(input: ClubDetails?) {
        clubId = input?.club?.id
        // Missing details or missing tags empty the list rather than leaving old tags on screen.
        classesTags.replaceWith(input?.classesTags ?: emptyList())
        binding.classesView.adapter?.notifyDataSetChanged()
    }

    private inner class ClassesTagViewHolderBinder(view: View) : ViewHolderBinder<DbClassesTag>(view) {

        private val binding: ClassTypeItemBinding = ClassTypeItemBinding.bind(view)

        override fun bind(item: DbClassesTag) {
            // The raw tag `type` resolves to a `ClassesTag`, which supplies both the drawable and
            // the label text.
            val classesTag = ClassesTag.getTag(item.type)
            binding.classTypeIcon.loadDrawable(classesTag.imageId, false, false, true)
            binding.classTypeLabel.text = classesTag.translatedTag(DI.translate)
            // Subscribed on every bind; clicks() sets the view's one click listener, so a tap emits
            // only for the tag bound last.
            binding.root.throttledClicks()
                    .map { clubId.optional }
                    .filterNotNull()
                    .map { ClubDetailsUi.Event.ChooseClubClasses(it, item) }
                    .subscribeForever(eventS)
        }
    }
}
