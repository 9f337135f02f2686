/*
 * Shows the member's name and all memberships as one block of text under a titled toolbar, and
 * sends no events.
 */
package com.talsatro.perfectgym.profile.membercard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.databinding.MemberCardScreenBinding
import com.talsatro.perfectgym.util.setupTitle
import io.reactivex.Observable

class MemberCardScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<MemberCard.State, MemberCard.Event> {

    /**
     * never() emits nothing and never completes, so there are no events.
     */
    override val eventS: Observable<MemberCard.Event> = Observable.never()

    private val binding: MemberCardScreenBinding

    init {
        orientation = VERTICAL
        binding = MemberCardScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_member_card_title)
    }

    val toolbar: Toolbar get() = binding.toolbar

    override fun render(state: MemberCard.State?) {
        // A null state clears both texts.
        binding.memberCardName.text = state?.name
        // A blank line separates memberships. Each membership shows company, club and number on
        // separate lines, and the club is skipped when null. For example, company A with no club
        // and number 42 gives A and 42 on two lines.
        binding.memberCardMemberships.text = state?.memberships?.joinToString("\n\n") {
            listOfNotNull(it.companyName, it.clubName, it.remoteId.toString()).joinToString("\n")
        }
    }
}
