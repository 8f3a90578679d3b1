// Stand-in for the InfiniteCards library (no registry here serves it): the z-index transformer
// interface. It sets card.zIndex; a larger zIndex means the card is drawn further back. Called
// like AnimationTransformer: transformAnimation with the plain fraction,
// transformInterpolatedAnimation with the interpolated one, on every frame.
package com.bakerj.infinitecards

interface ZIndexTransformer {
    fun transformAnimation(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)

    fun transformInterpolatedAnimation(card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
}
