/*
 * Each page's key object is its own ImageView. That is why isViewFromObject compares the view with
 * the item, and destroyItem removes the item as a view.
 */
package com.talsatro.perfectgym.photo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.talsatro.perfectgym.util.loadImage

/**
 * One page per photo URL, the photo fitted inside the page. The list is read at each call, so the
 * owner changes it in place and calls notifyDataSetChanged.
 */
class PhotosAdapter(private val photosUrls: List<String>, private val context: Context) : PagerAdapter() {

    /**
     * The count is read from the list on each call, so an empty list shows no pages.
     */
    override fun getCount(): Int = photosUrls.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    /**
     * Creates a new ImageView for each page and adds it to the container before returning it as
     * the page's key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        ImageView(context)
            .apply { loadImage(photosUrls[position], centerInside = true) }
            .also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * Pages are rebuilt after notifyDataSetChanged, since a position may now show another photo.
     */
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
