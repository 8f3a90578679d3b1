// Stand-in for the InfiniteCards library (no registry here serves it): the default z-index
// transformer. card.b follows the position: 1 + 0.01 * p, moving smoothly from the old position
// to the new one.
package x1

import com.bakerj.infinitecards.b_2
import w1.b_2 as ZIndexTransformer

class f_2 : ZIndexTransformer {
    override fun a(card: b_2, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
    }

    override fun b(card: b_2, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        card.b = 1f + 0.01f * (fromPosition + (toPosition - fromPosition) * fraction)
    }
}
