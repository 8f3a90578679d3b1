// Stand-in for the InfiniteCards library (no registry here serves it): the z-index transformer
// interface. It sets card.b; a larger b means the card is drawn further back. Called like
// w1.a_2: a() with the plain fraction, b() with the interpolated one, on every frame.
package w1

interface b_2 {
    fun a(card: com.bakerj.infinitecards.b_2, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)

    fun b(card: com.bakerj.infinitecards.b_2, fraction: Float, cardWidth: Int, cardHeight: Int, fromPosition: Int, toPosition: Int)
}
