// Stand-in for the ChipsLayoutManager library (no registry here serves it): lays chips out left
// to right and starts a new row when the next chip does not fit the width.
package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * All items are laid out at once (chip lists are short). Within a row each chip is placed
 * vertically by its own gravity (the resolver's value, or [childGravity] when it has no vertical
 * part). [rowStrategy] and [withLastRow] are only stored. When [scrollingEnabled] is true and the
 * rows are taller than the view, it scrolls vertically.
 */
class ChipsLayoutManager private constructor(
    val context: Context,
    val childGravity: Int,
    val scrollingEnabled: Boolean,
    val gravityResolver: (Int) -> Int,
    val rowStrategy: Int,
    val withLastRow: Boolean
) : RecyclerView.LayoutManager() {

    private var scrollOffset = 0
    private var contentHeight = 0

    class Builder internal constructor(private val context: Context) {
        private var childGravity = Gravity.TOP
        private var scrollingEnabled = true
        private var resolver: (Int) -> Int = { Gravity.NO_GRAVITY }
        private var rowStrategy = 0
        private var withLastRow = false

        fun setChildGravity(gravity: Int): Builder = apply { childGravity = gravity }

        fun setScrollingEnabled(scrollingEnabled: Boolean): Builder = apply { this.scrollingEnabled = scrollingEnabled }

        /** Gravity for the item at a position. */
        fun setGravityResolver(resolver: (Int) -> Int): Builder = apply { this.resolver = resolver }

        fun setRowStrategy(rowStrategy: Int): Builder = apply { this.rowStrategy = rowStrategy }

        fun withLastRow(withLastRow: Boolean): Builder = apply { this.withLastRow = withLastRow }

        fun build(): ChipsLayoutManager =
            ChipsLayoutManager(context, childGravity, scrollingEnabled, resolver, rowStrategy, withLastRow)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var y = paddingTop
        val row = ArrayList<View>()
        var rowWidth = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = fullWidth(view)
            if (row.isNotEmpty() && left + rowWidth + w > right) {
                y += layoutRow(row, left, y)
                row.clear()
                rowWidth = 0
            }
            row.add(view)
            rowWidth += w
        }
        if (row.isNotEmpty()) y += layoutRow(row, left, y)
        contentHeight = y + paddingBottom - paddingTop

        // Keep the scroll position valid after a change, then shift the new children by it.
        scrollOffset = scrollOffset.coerceIn(0, maxScroll())
        offsetChildrenVertical(-scrollOffset)
    }

    /** Lays one row out from [top]; returns its height. */
    private fun layoutRow(row: List<View>, left: Int, top: Int): Int {
        val rowHeight = row.maxOf { fullHeight(it) }
        var x = left
        for (view in row) {
            val w = fullWidth(view)
            val h = fullHeight(view)
            val position = getPosition(view)
            var gravity = gravityResolver(position) and Gravity.VERTICAL_GRAVITY_MASK
            if (gravity == 0) gravity = childGravity and Gravity.VERTICAL_GRAVITY_MASK
            val offset = when (gravity) {
                Gravity.CENTER_VERTICAL -> (rowHeight - h) / 2
                Gravity.BOTTOM -> rowHeight - h
                else -> 0
            }
            layoutDecoratedWithMargins(view, x, top + offset, x + w, top + offset + h)
            x += w
        }
        return rowHeight
    }

    private fun fullWidth(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin
    }

    private fun fullHeight(view: View): Int {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin
    }

    private fun maxScroll(): Int = (contentHeight - (height - paddingTop - paddingBottom)).coerceAtLeast(0)

    override fun canScrollVertically(): Boolean = scrollingEnabled

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (!scrollingEnabled || childCount == 0) return 0
        val consumed = (scrollOffset + dy).coerceIn(0, maxScroll()) - scrollOffset
        scrollOffset += consumed
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
