/*
 * Shows a leaderboard as a RecyclerView whose first row is a podium header and whose other rows
 * are single users. render() rebuilds the shared items list from a State, puts up to three leading
 * users on the podium unless podium places are hidden, and then tells the adapter the data
 * changed. The adapter chooses a layout and view holder from each row's class. PodiumViewHolder
 * reads the drawables and text color that init parses from XML attributes. UserViewHolder resets
 * its background on each bind and highlights selected rows that have negative ids.
 */
package com.talsatro.perfectgym.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.Renderer
import com.talsatro.perfectgym.databinding.LeaderboardPodiumBinding
import com.talsatro.perfectgym.databinding.LeaderboardUserItemBinding
import com.talsatro.perfectgym.databinding.LeaderboardViewBinding
import com.talsatro.perfectgym.util.ViewHolderBinder
import com.talsatro.perfectgym.util.addVerticalDivider
import com.talsatro.perfectgym.util.basicAdapterWithConstructors
import com.talsatro.perfectgym.util.getCompatColor
import com.talsatro.perfectgym.util.hide
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.replaceWith
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.show
import com.talsatro.perfectgym.util.toPx
import com.talsatro.perfectgym.util.withStyledAttrArray

class LeaderboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), Renderer<LeaderboardView.State> {

    /**
     * This is the one list behind the adapter. render mutates it in place rather than reassigning
     * it, and the adapter's row-type lambda indexes it directly.
     */
    private val items = mutableListOf<Item>()
    private val binding: LeaderboardViewBinding

    private var podiumBackground: Drawable? = null
    private var wreathDrawable: Drawable? = null
    private var wreathCutDrawable: Drawable? = null

    /**
     * This is resolved before the init block runs, so it can serve as the fallback color when the
     * podiumTextColor attribute is absent.
     */
    private val defaultTextColor = getCompatColor(R.color.colorRegular)
    /**
     * It stays null only if the styled-attribute block never runs, and the podium code skips
     * applying it when it is null.
     */
    private var podiumTextColor: Int? = null

    init {
        // The layout is attached into this FrameLayout, so the binding is made with this view as
        // its root.
        inflate(R.layout.leaderboard_view, true)
        binding = LeaderboardViewBinding.bind(this)

        withStyledAttrArray(attrs, R.styleable.LeaderboardView, defStyle) { typedArray ->
            podiumBackground = typedArray.getDrawable(R.styleable.LeaderboardView_podiumBackground)
            wreathDrawable = typedArray.getDrawable(R.styleable.LeaderboardView_wreathDrawable)
            wreathCutDrawable = typedArray.getDrawable(R.styleable.LeaderboardView_wreathCutDrawable)
            podiumTextColor = typedArray.getColor(R.styleable.LeaderboardView_podiumTextColor, defaultTextColor)
        }

        with(binding.leaderboardRecyclerView) {
            adapter = basicAdapterWithConstructors(items) {
                // The row type comes from the runtime class of the item at that position. Item is
                // sealed, so the when needs no else branch.
                when (items[it]) {
                    is PodiumItem -> R.layout.leaderboard_podium to ::PodiumViewHolder
                    is UserItem -> R.layout.leaderboard_user_item to ::UserViewHolder
                }
            }
            addVerticalDivider()
        }
    }

    override fun render(state: State?) {

        // A null state yields an empty list, so only a podium header with a null name and
        // description is shown.
        val stateUsers = state?.users.orEmpty()

        // Every user goes into the list below, and the podium triple is all nulls. The header
        // still shows the name and description, with the cut wreath and all place views hidden.
        if (state?.hidePodiumPlaces == true) {
            val userItems = stateUsers.map(::UserItem)
            items replaceWith userItems
            items.add(0, PodiumItem(state.name, state.description,
                Triple(null, null, null)))
        } else {
            // The drop count is the number of non-null podium slots. createPodium takes a prefix,
            // so those are exactly the first users. For example, users A and B eligible, C not,
            // then D gives podium (A, B, null); 2 are dropped and the list is C, D.
            val podium = createPodium(stateUsers)
            // Users placed on the podium are not repeated in the list below it
            val leftUserItems = stateUsers
                .drop(podium.toList().filterNotNull().size)
                .map(::UserItem)

            items replaceWith leftUserItems
            items.add(0, PodiumItem(state?.name, state?.description, podium))
        }
        // The whole list may have changed, so every row is rebound.
        binding.leaderboardRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Places follow list order, not the position field. It stops at the first user who cannot be
     * on the podium, so a later eligible user is never moved up to fill a gap.
     */
    private fun createPodium(items: List<LeaderboardUser>): Triple<LeaderboardUser?, LeaderboardUser?, LeaderboardUser?> = items
        .take(3)
        .takeWhile { it.canBeOnPodium }
        .run {
            Triple(
                getOrNull(0),
                getOrNull(1),
                getOrNull(2)
            )
        }

    data class State(
        val name: String?,
        val description: String?,
        val users: List<LeaderboardUser>,
        val hidePodiumPlaces: Boolean = false
    )

    data class LeaderboardUser(
        val id: Long,
        val isSelected: Boolean = false,
        val position: Int,
        val name: String?,
        val summary: String,
        val photoUrl: String?,
        val canBeOnPodium: Boolean
    )

    /**
     * A row of the list: the podium header (always first) or one user below it.
     */
    sealed class Item

    /**
     * The first, second and third slots are shown as places 1, 2 and 3. A null slot hides that
     * place.
     */
    data class PodiumItem(
        val leaderboardName: String?,
        val leaderboardDescription: String?,
        val podium: Triple<LeaderboardUser?, LeaderboardUser?, LeaderboardUser?>
    ) : Item()

    data class UserItem(val user: LeaderboardUser) : Item()

    /**
     * It is inner so it can read the outer view's podium drawables and text color.
     */
    inner class PodiumViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = LeaderboardPodiumBinding.bind(itemView)

        override fun bind(item: Item) {
            // The cast holds because the adapter maps only PodiumItem to this holder.
            val podiumItem = item as PodiumItem
            val podium = podiumItem.podium

            with(binding) {
                root.background = podiumBackground
                podiumTextColor?.let { leaderboardDescription.setTextColor(it) }
                leaderboardName.text = podiumItem.leaderboardName
                leaderboardDescription.text = podiumItem.leaderboardDescription

                // The full wreath is shown only when first place is filled, and the cut wreath is
                // shown otherwise.
                wreath.setImageDrawable(when {
                    podium.first != null -> wreathDrawable
                    else -> wreathCutDrawable
                })

                renderTopPlacedUser(podium.first, 1)
                renderTopPlacedUser(podium.second, 2)
                renderTopPlacedUser(podium.third, 3)
            }
        }

        private fun renderTopPlacedUser(user: LeaderboardUser?, position: Int) {
            // A position outside 1 to 3 gives null, and the call then does nothing.
            val placeView = when (position) {
                1 -> binding.firstPlace
                2 -> binding.secondPlace
                3 -> binding.thirdPlace
                else -> null
            }

            placeView?.apply {
                userName = user?.name
                userSummary = user?.summary
                userPhotoUrl = user?.photoUrl
                // An empty slot still has its name, summary and photo set to null before it is
                // hidden, so a rebind leaves no stale user data.
                setVisible(user != null)
                summaryTextColor = podiumTextColor
            }
        }
    }

    /**
     * It is not inner, and it uses only its own binding and the item view's context.
     */
    class UserViewHolder(itemView: View) : ViewHolderBinder<Item>(itemView) {

        private val binding = LeaderboardUserItemBinding.bind(itemView)
        /**
         * This is captured once from the inflated layout, so resetting to it in bind restores the
         * background declared in XML.
         */
        private val defaultBackground: Drawable? = binding.root.background

        override fun bind(item: Item) {
            (item as? UserItem)?.run {

                binding.apply {

                    // The translated position text takes user.position as its argument, so it
                    // shows the stored position rather than the row index.
                    userPositionView.text = DI.translate(
                        R.string.android_club_games_challenge_leaderboard_position,
                        null,
                        user.position
                    )

                    userNameView.text = user.name
                    userSummaryView.text = user.summary

                    root.background = defaultBackground

                    // A row with a negative id never loads a photo, and only such rows can get the
                    // selected highlight.
                    if (user.id < 0) {
                        userPhotoView.hide()

                        // The background is reset above on every bind, so a recycled row does not
                        // keep the highlight from an earlier bind.
                        if (user.isSelected) {
                            root.setBackgroundColor(
                                itemView.context.getCompatColor(R.color.colorTextLightBlue)
                            )
                        }
                    } else {
                        // The photo is shown again here because a recycled row may have hidden it
                        // during an earlier negative-id bind.
                        userPhotoView.show()
                        // It requests a circle-cropped image 40 dp wide, converted to pixels, with
                        // a placeholder drawable.
                        userPhotoView.loadImage(
                            url = user.photoUrl,
                            placeholderResId = R.drawable.ic_photo_placeholder,
                            circleCrop = true,
                            width = 40.toPx(itemView.context)
                        )
                    }
                }
            }
        }
    }
}
