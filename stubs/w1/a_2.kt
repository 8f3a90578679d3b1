// Stand-in for the InfiniteCards library (no registry here serves it): the card transformer
// interface. InfiniteCardView calls both methods on every animation frame: a() with the plain
// (linear) fraction, b() with the fraction passed through the view's interpolator. Both get 1f
// at the end of a move, and fromPosition == toPosition for a card at rest.
package w1

import android.view.View

interface a_2 {
    fun a(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)

    fun b(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
}
