/*
 * Shows a row of icons for classes awaiting rating. render rebuilds the list as a star item, photo
 * items for the first classes and a +N item for the rest, then tells the adapter the whole data
 * set changed. The adapter picks a layout and holder binder per item type from that same list. All
 * touches are intercepted before reaching the child views.
 */
package com.talsatro.perfectgym.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.ClassesIconsBinding
import com.talsatro.perfectgym.databinding.ClassesRatingClassPhotoItemBinding
import com.talsatro.perfectgym.databinding.ClassesRatingRestOfClassesItemBinding
import com.talsatro.perfectgym.util.ClassesTag
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadDrawable
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.ViewHolderBinder

class ClassesToRateIcons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Passed to the adapter and indexed by its type lookup, so its contents are replaced while the
     * reference stays the same.
     */
    private val classItems: MutableList<ClassItem> = mutableListOf()

    private val binding: ClassesIconsBinding

    init {
        inflate(R.layout.classes_icons, true)
        binding = ClassesIconsBinding.bind(this)
        val classesIconsRecyclerView = binding.classesIconsRecyclerView
        classesIconsRecyclerView.isClickable = false
        classesIconsRecyclerView.adapter = basicAdapterWithConstructors(classItems) {
            when (classItems[it]) {
                is StarItem -> R.layout.classes_rating_stars_item to ::StarItemHolderBinder
                is ClassesPhotoItem -> R.layout.classes_rating_class_photo_item to ::ClassItemHolderBinder
                is RestOfClassesItem -> R.layout.classes_rating_rest_of_classes_item to ::RestOfClassesHolderBinder
            }
        }
    }

    fun render(classes: List<ClassesTag>?) {
        classItems replaceWith createItems(classes.orEmpty())
        binding.classesIconsRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun createItems(classes: List<ClassesTag>): List<ClassItem> {
        // Example: with 7 classes and numberOfPhotos 3, the items are the star, three photos and
        // RestOfClassesItem(4). If every class gets a photo, takeIf turns the count of 0 into null
        // and no rest item is made.
        val numberOfPhotos = classes.getNumberOfPhotos()
        val photoItems = classes.take(numberOfPhotos).map { ClassesPhotoItem(it) }.toTypedArray()
        val restOfClassesItem = (classes.size - numberOfPhotos).takeIf { it > 0 }?.let { RestOfClassesItem(it) }
        // listOfNotNull drops a null rest item, and the star always comes first.
        return listOfNotNull(StarItem, *photoItems, restOfClassesItem)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    inner class StarItemHolderBinder(itemView: View) : ViewHolderBinder<ClassItem>(itemView) {
        override fun bind(item: ClassItem) = Unit
    }

    inner class ClassItemHolderBinder(itemView: View) : ViewHolderBinder<ClassItem>(itemView) {

        private val binding = ClassesRatingClassPhotoItemBinding.bind(itemView)

        override fun bind(item: ClassItem) {
            // The cast relies on the adapter's type mapping, which sends only ClassesPhotoItem to
            // this binder.
            with(item as ClassesPhotoItem) {
                binding.classPhoto.loadDrawable(classesTag.imageId, false, false, true)
            }
        }
    }

    inner class RestOfClassesHolderBinder(itemView: View) : ViewHolderBinder<ClassItem>(itemView) {

        private val binding = ClassesRatingRestOfClassesItemBinding.bind(itemView)

        override fun bind(item: ClassItem) {
            with(item as RestOfClassesItem) {
                // A count of 5 shows "+5", while 100 or more shows the plus, a space and an
                // infinity sign instead of the number.
                binding.trainersNumber.text = "+" + if (count < 100) count.toString() else " \u221E"
            }
        }
    }
}
