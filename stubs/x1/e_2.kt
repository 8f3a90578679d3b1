// Stand-in for the InfiniteCards library (no registry here serves it): the default to-front
// transformer. Same resting places as x1.d_2; on the way the card also dips down by up to half
// its height, so it visibly comes out of the stack.
package x1

import android.view.View
import w1.a_2
import kotlin.math.PI
import kotlin.math.sin

class e_2 : a_2 {
    override fun a(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        val scale = 1f - 0.1f * position(fraction, fromPosition, toPosition)
        view.scaleX = scale
        view.scaleY = scale
    }

    override fun b(view: View, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int) {
        val dip = if (fromPosition == toPosition) 0f else 0.5f * cardHeight * sin(PI * fraction).toFloat()
        view.translationY = -0.05f * cardHeight * position(fraction, fromPosition, toPosition) + dip
    }
}
