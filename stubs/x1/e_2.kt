// Stand-in for the InfiniteCards library (no registry here serves it): the default to-front
// transformer. Same resting places and scale as x1.d_2; on the way the card also dips down by up
// to half its height, so it visibly comes out of the stack.
package x1

import android.view.View
import kotlin.math.PI
import kotlin.math.sin

class e_2 : d_2() {
    override fun b(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        val dip = if (fromPosition == toPosition) 0f else 0.5f * cardHeight * sin(PI * fraction).toFloat()
        view.translationY = -0.05f * cardHeight * position(fraction, fromPosition, toPosition) + dip
    }
}
