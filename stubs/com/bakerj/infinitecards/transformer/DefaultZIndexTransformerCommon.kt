// Stand-in for the InfiniteCards library (no registry here serves it): the default z-index
// transformer. card.zIndex follows the position: 1 + 0.01 * p, moving smoothly from the old
// position to the new one.
package com.bakerj.infinitecards.transformer

import com.bakerj.infinitecards.CardItem
import com.bakerj.infinitecards.ZIndexTransformer

class DefaultZIndexTransformerCommon : ZIndexTransformer {
    override fun transformAnimation(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
    }

    override fun transformInterpolatedAnimation(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        card.zIndex = 1f + 0.01f * (fromPosition + (toPosition - fromPosition) * fraction)
    }
}
