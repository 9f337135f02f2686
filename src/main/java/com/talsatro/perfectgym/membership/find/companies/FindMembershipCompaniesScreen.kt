/*
 * Android view that lists the filtered companies and turns user input into screen events.
 * Search-box text is debounced into ChangeQuery events, and a tap on a row emits ChooseCompany
 * with that company's id. render copies each State's companies into a list that the RecyclerView
 * adapter reads directly, then refreshes the whole list.
 */
package com.talsatro.perfectgym.membership.find.companies

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbCompany
import com.talsatro.perfectgym.databinding.FindMembershipCompaniesScreenBinding
import com.talsatro.perfectgym.databinding.FindMembershipCompanyItemBinding
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies.Event
import com.talsatro.perfectgym.membership.find.companies.FindMembershipCompanies.State
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.cancelLoadImage
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx
import com.jakewharton.rxbinding3.widget.queryTextChanges
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class FindMembershipCompaniesScreen @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<State, Event> {

    /**
     * Single outlet for every event this view produces: both search changes and row taps are
     * pushed here.
     */
    override val eventS = PublishRelay.create<Event>()

    /**
     * Shared by reference with the adapter, so it must be mutated in place rather than reassigned.
     */
    private val companies: MutableList<DbCompany> = mutableListOf()

    /**
     * Runs before the binding property below because Kotlin initializes in declaration order. bind
     * needs the inflated children, so this block must stay above it.
     */
    init {
        inflate(R.layout.find_membership_companies_screen, true)
        setBackgroundColor(context.getCompatColor(R.color.colorPrimary))
    }

    private val binding = FindMembershipCompaniesScreenBinding.bind(this).apply {

        findMembershipCompaniesDescription.text = DI.translate(R.string.android_find_membership_select_company_description)
        searchView.queryHint = DI.translate(R.string.android_find_membership_companies_query_hint)

        toolbar.setupTitle(R.string.android_find_membership_companies_title)

        findMembershipCompaniesList.run {
            // Cancels a pending logo load when a row is recycled, so a late image does not land on
            // a reused row.
            setRecyclerListener { (it as CompanyHolder).stopImageLoading() }
            adapter = basicAdapterWithConstructors(companies) {
                R.layout.find_membership_company_item to this@FindMembershipCompaniesScreen::CompanyHolder
            }.apply { setHasStableIds(false) }
            addVerticalDivider()
        }

        // Waits 300 ms after the last keystroke before emitting, so typing a word sends one query
        // rather than one per character.
        searchView.queryTextChanges()
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map { Event.ChangeQuery(it.toString()) }
                .subscribeForever(eventS)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * A null state clears the list. notifyDataSetChanged redraws every row, since the old and new
     * lists are not compared.
     */
    override fun render(state: State?) {
        companies.replaceWith(state?.companies ?: emptyList())
        binding.findMembershipCompaniesList.adapter?.notifyDataSetChanged()
    }

    inner class CompanyHolder(itemView: View) : ViewHolderBinder<DbCompany>(itemView) {

        private val binding = FindMembershipCompanyItemBinding.bind(itemView)

        /**
         * Called for each row shown. It loads a 40 dp circular logo, with a placeholder when the
         * image is not yet loaded, and routes throttled taps on the row to ChooseCompany for this
         * item.
         */
        override fun bind(item: DbCompany) {
            binding.apply {
                companyLogo.loadImage(
                        url = item.photoUrl,
                        placeholderResId = R.drawable.ic_classes_all,
                        circleCrop = true,
                        width = 40.toPx(context)
                )
                companyName.text = item.name
                root.throttledClicks().map { Event.ChooseCompany(item.id) }.subscribeForever(eventS)
            }
        }

        /**
         * Invoked from the recycler listener set up on the list.
         */
        fun stopImageLoading() {
            binding.companyLogo.cancelLoadImage()
        }
    }
}
