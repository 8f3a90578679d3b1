// Stand-in for the InfiniteCards library (no registry here serves it): one card of an
// InfiniteCardView.
package com.bakerj.infinitecards

import android.view.View

/**
 * [view] is the adapter's view for item [index]. [position] is the card's distance from the
 * front (0 = front). [b] is its z-index: cards are drawn from the largest b to the smallest, so
 * the card with the smallest b is on top.
 */
class b_2(val view: View, val index: Int) {
    var position: Int = index
    var b: Float = 0f
}
