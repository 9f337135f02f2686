/*
 * Helpers for RecyclerView lists: a generic adapter that picks a row layout and view holder per
 * position, a single-layout setup built on it, item decorations, and lookups of visible positions.
 * The adapter learns each holder constructor when RecyclerView asks for a view type. It uses that
 * constructor again when it creates the holder, so the type lookup must come before creation.
 */
package com.talsatro.perfectgym.util

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Items with an id that stays the same across renders; adapters use it as the stable item id.
 */
interface WithStableId {
    val id: Long
}

/**
 * RecyclerView reuses holders for other items, so bind must set every view it touches.
 */
abstract class ViewHolderBinder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}

/**
 * Shows the items of a list that the caller changes in place (then calls notifyDataSetChanged).
 * typeOf gives, for a position, the row layout and the holder made from the inflated row; the
 * layout id is also the view type.
 */
class BasicAdapter<T>(
    private val items: List<T>,
    hasStableIds: Boolean,
    private val typeOf: (position: Int) -> Pair<Int, (View) -> ViewHolderBinder<T>>
) : RecyclerView.Adapter<ViewHolderBinder<T>>() {

    /**
     * Holds the holder constructors keyed by layout id and is filled by getItemViewType. When a
     * layout id is reported more than once, the last constructor given for it is kept.
     */
    private val holderConstructors = mutableMapOf<Int, (View) -> ViewHolderBinder<T>>()

    init {
        setHasStableIds(hasStableIds)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val (layoutId, holderConstructor) = typeOf(position)
        holderConstructors[layoutId] = holderConstructor
        return layoutId
    }

    /**
     * Items without a WithStableId id fall back to their position.
     */
    override fun getItemId(position: Int) = (items[position] as? WithStableId)?.id ?: position.toLong()

    /**
     * getValue throws for a view type that getItemViewType never reported. RecyclerView creates
     * holders only for types that getItemViewType returned, so the map is filled by then.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBinder<T> =
        holderConstructors.getValue(viewType)(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolderBinder<T>, position: Int) = holder.bind(items[position])
}

/**
 * Stable ids are on by default, so an item that does not implement WithStableId uses its position
 * as its id.
 */
fun <T> basicAdapterWithConstructors(
    items: List<T>,
    hasStableIds: Boolean = true,
    typeOf: (position: Int) -> Pair<Int, (View) -> ViewHolderBinder<T>>
) = BasicAdapter(items, hasStableIds, typeOf)

/**
 * Sets an adapter showing the list (changed in place by the caller) with one row layout; each row
 * is bound by bindHolder.
 */
fun <T> RecyclerView.setupAdapter(
    list: List<T>,
    layout: Int,
    bindHolder: (ViewHolderBinder<T>, T) -> Unit
) {
    adapter = basicAdapterWithConstructors(list) {
        // Every position maps to the same layout. Its holder's bind forwards to bindHolder with
        // the holder itself, so bindHolder can reach itemView.
        layout to { itemView: View ->
            object : ViewHolderBinder<T>(itemView) {
                override fun bind(item: T) = bindHolder(this, item)
            }
        }
    }
}

fun RecyclerView.addVerticalDivider() = addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

/**
 * Space after each item of a horizontal list; after the last one only when addAfterLast is set.
 */
class HorizontalSpaceItemDecoration(private val horizontalSpaceWidth: Int, private val addAfterLast: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With 4 items, the view at adapter position 3 is last. A view being removed has position
        // NO_POSITION, so it counts as not last and gets the space.
        val isLast = parent.getChildAdapterPosition(view) == state.itemCount - 1
        if (!isLast || addAfterLast) outRect.right = horizontalSpaceWidth
    }
}

/**
 * Position of the first item fully on screen in a list laid out by a LinearLayoutManager, or
 * RecyclerView.NO_POSITION.
 */
fun getFirstCompletelyVisiblePosition(recyclerView: RecyclerView): Int =
    (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

/**
 * Like getFirstCompletelyVisiblePosition, but it also counts items that are only partly shown. Any
 * layout manager other than LinearLayoutManager gives NO_POSITION.
 */
fun RecyclerView.getFirstVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

fun RecyclerView.getLastVisiblePosition(): Int =
    (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
