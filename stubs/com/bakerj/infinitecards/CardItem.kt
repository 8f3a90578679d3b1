// Stand-in for the InfiniteCards library (no registry here serves it): one card of an
// InfiniteCardView.
package com.bakerj.infinitecards

import android.view.View

/**
 * [view] is the adapter's view for item [index]. [position] is the card's distance from the
 * front (0 = front). Cards are drawn from the largest [zIndex] to the smallest, so the card with
 * the smallest zIndex is on top.
 */
class CardItem(val view: View, val index: Int) {
    var position: Int = index
    var zIndex: Float = 0f
}
