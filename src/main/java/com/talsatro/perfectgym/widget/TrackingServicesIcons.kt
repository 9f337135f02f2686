/*
 * Shows the icons of a list of tracking services in a RecyclerView and sends no events, since
 * eventS never emits. The adapter is built once over iconsUrls. Each render refills that same list
 * from each service's iconUrl and then tells the adapter to rebind every row.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.TrackingService
import com.talsatro.perfectgym.databinding.TrackingServiceIconBinding
import com.talsatro.perfectgym.databinding.TrackingServicesIconsBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.toPx
import io.reactivex.Observable

class TrackingServicesIcons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), PGView<List<TrackingService>?, Nothing> {

    init {
        inflate(R.layout.tracking_services_icons, true)
    }

    private val binding: TrackingServicesIconsBinding = TrackingServicesIconsBinding.bind(this)

    override val eventS: Observable<Nothing> = Observable.never()

    /**
     * The adapter holds this list, so its contents change but the list object does not.
     */
    private val iconsUrls = mutableListOf<String>()

    init {
        binding.trackingServicesIconsRecyclerView.adapter =
            basicAdapterWithConstructors(iconsUrls) { R.layout.tracking_service_icon to ::IconHolder }
    }

    override fun render(state: List<TrackingService>?) {
        // A null state empties the list, which clears all icons.
        iconsUrls.replaceWith(state?.map { it.iconUrl } ?: emptyList())
        // This call is needed because the list was changed without the adapter being told; without
        // it the rows would keep showing the old icons.
        binding.trackingServicesIconsRecyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class IconHolder(itemView: View) : ViewHolderBinder<String>(itemView) {
        private val binding = TrackingServiceIconBinding.bind(itemView)
        override fun bind(item: String) {
            binding.trackingServiceIcon.loadImage(item, width = 30.toPx(context))
        }
    }
}
