/*
 * Shows the selected club's photos in a pager and emits a back event from its back button. The
 * adapter receives one mutable list once, in init. render refills that same list in place and
 * notifies the adapter instead of creating a new adapter. This only works while the list instance
 * stays the one the adapter holds.
 */
package com.talsatro.perfectgym.photo

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.FullscreenPhotoViewBinding
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

class FullscreenPhotoScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle), PGView<FullscreenPhoto.State, FullscreenPhoto.Event> {

    override val eventS: Relay<FullscreenPhoto.Event> = PublishRelay.create()

    private val photosUrls = mutableListOf<String>()

    private val binding: FullscreenPhotoViewBinding

    init {
        inflate(R.layout.fullscreen_photo_view, true)
        binding = FullscreenPhotoViewBinding.bind(this)

        binding.photosViewPager.adapter = PhotosAdapter(photosUrls, context)

        binding.backButton
            .throttledClicks()
            .map { FullscreenPhoto.Event.OnBackPressed }
            .subscribeForever(eventS)
    }

    override fun render(state: FullscreenPhoto.State?) {
        photosUrls.replaceWith(state?.photosUrls ?: emptyList())
        binding.photosViewPager.apply {
            adapter?.notifyDataSetChanged()
            // indexOf gives -1 when the state or its selected URL is null, or when the URL is not
            // in the list. Otherwise the pager moves to that photo: URL b in [a, b] selects page
            // 1.
            currentItem = photosUrls.indexOf(state?.selectedPhotoUrl)
        }
    }
}
