// Stand-in for the InfiniteCards library (no registry here serves it): the default to-front
// transformer. Same resting places and scale as DefaultTransformerToBack; on the way the card also
// dips down by up to half its height, so it visibly comes out of the stack.
package com.bakerj.infinitecards.transformer

import android.view.View
import kotlin.math.PI
import kotlin.math.sin

class DefaultTransformerToFront : DefaultTransformerToBack() {
    override fun transformInterpolatedAnimation(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        val dip = if (fromPosition == toPosition) 0f else 0.5f * cardHeight * sin(PI * fraction).toFloat()
        view.translationY = -0.05f * cardHeight * position(fraction, fromPosition, toPosition) + dip
    }
}
