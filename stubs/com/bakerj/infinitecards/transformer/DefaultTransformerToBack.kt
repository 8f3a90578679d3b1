// Stand-in for the InfiniteCards library (no registry here serves it): the default to-back
// transformer. A card at position p is scaled to 1 - 0.1 * p and lifted by 5% of the card height
// per position, so the cards behind peek out above the front card (p is capped at 3).
package com.bakerj.infinitecards.transformer

import android.view.View
import com.bakerj.infinitecards.AnimationTransformer

open class DefaultTransformerToBack : AnimationTransformer {
    override fun transformAnimation(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        val scale = 1f - 0.1f * position(fraction, fromPosition, toPosition)
        view.scaleX = scale
        view.scaleY = scale
    }

    override fun transformInterpolatedAnimation(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        view.translationY = -0.05f * cardHeight * position(fraction, fromPosition, toPosition)
    }
}

/** The card's position between from and to at this fraction, capped at 3. */
internal fun position(fraction: Float, fromPosition: Int, toPosition: Int): Float {
    val p = fromPosition + (toPosition - fromPosition) * fraction
    return p.coerceIn(0f, 3f)
}
