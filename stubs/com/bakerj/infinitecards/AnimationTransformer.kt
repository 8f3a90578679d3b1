// Stand-in for the InfiniteCards library (no registry here serves it): the card transformer
// interface. InfiniteCardView calls both methods on every animation frame: transformAnimation with
// the plain (linear) fraction, transformInterpolatedAnimation with the fraction passed through the
// view's interpolator. Both get 1f at the end of a move, and fromPosition == toPosition for a card
// at rest.
package com.bakerj.infinitecards

import android.view.View

interface AnimationTransformer {
    fun transformAnimation(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)

    fun transformInterpolatedAnimation(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
}
