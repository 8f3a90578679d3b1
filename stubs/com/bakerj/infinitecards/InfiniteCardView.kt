// Stand-in for the InfiniteCards library (no registry here serves it): a stack of cards, one per
// adapter item, of which bringCardToFront(index) brings one to the front with a short animation.
package com.bakerj.infinitecards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import com.bakerj.infinitecards.transformer.DefaultTransformerToBack
import com.bakerj.infinitecards.transformer.DefaultTransformerToFront
import com.bakerj.infinitecards.transformer.DefaultZIndexTransformerCommon

/**
 * Item 0 starts in front. Children are kept ordered back to front, so the front card is always
 * the last child. Drawing order follows each card's zIndex (larger = further back). Calling
 * bringCardToFront while a move is running finishes that move at once before starting the new one.
 */
class InfiniteCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private var adapter: BaseAdapter? = null
    /** Front first: cards[p] is the card at position p. */
    private val cards = ArrayList<CardItem>()
    private var animType = 0
    private var interpolator: Interpolator = LinearInterpolator()
    private var toFront: AnimationTransformer = DefaultTransformerToFront()
    private var toBack: AnimationTransformer = DefaultTransformerToBack()
    private var zIndex: ZIndexTransformer = DefaultZIndexTransformerCommon()
    private var animator: ValueAnimator? = null
    private var drawOrder = IntArray(0)
    private val inset = (4 * resources.displayMetrics.density).toInt()

    private val observer = object : DataSetObserver() {
        override fun onChanged() = rebuild()
        override fun onInvalidated() = rebuild()
    }

    init {
        isChildrenDrawingOrderEnabled = true
    }

    fun setAdapter(adapter: BaseAdapter) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter.registerDataSetObserver(observer)
        rebuild()
    }

    fun setAnimType(type: Int) {
        animType = type
    }

    fun setAnimInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun setTransformerToFront(transformer: AnimationTransformer) {
        toFront = transformer
    }

    fun setTransformerToBack(transformer: AnimationTransformer) {
        toBack = transformer
    }

    fun setZIndexTransformerToBack(transformer: ZIndexTransformer) {
        zIndex = transformer
    }

    /** Brings the card of item [index] to the front; the cards before it go to the back in order. */
    fun bringCardToFront(index: Int) {
        if (index < 0 || index >= cards.size) return
        stopAnimation()
        val from = cards.indexOfFirst { it.index == index }
        if (from <= 0) return
        val rotated = cards.subList(from, cards.size) + cards.subList(0, from)
        val moving = rotated.map { it to it.position }
        cards.clear()
        cards.addAll(rotated)
        cards.forEachIndexed { p, card -> card.position = p }
        reorderChildren()

        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 300
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener {
            val fraction = it.animatedFraction
            val interpolated = interpolator.getInterpolation(fraction)
            for ((card, fromPosition) in moving) {
                transform(card, fraction, interpolated, fromPosition, card.position)
            }
            updateDrawOrder()
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (animator === animation) animator = null
            }
        })
        animator = anim
        anim.start()
    }

    private fun rebuild() {
        stopAnimation()
        removeAllViews()
        cards.clear()
        val a = adapter ?: return
        for (i in 0 until a.count) cards.add(CardItem(a.getView(i, null, this), i))
        for (card in cards.asReversed()) addView(card.view)
        applyRest()
    }

    private fun stopAnimation() {
        val running = animator ?: return
        animator = null
        running.removeAllListeners()
        running.removeAllUpdateListeners()
        running.cancel()
        applyRest()
    }

    /** Children back to front, without a full remove/add. */
    private fun reorderChildren() {
        detachAllViewsFromParent()
        for (card in cards.asReversed()) attachViewToParent(card.view, -1, card.view.layoutParams)
        requestLayout()
        invalidate()
    }

    /** Puts every card at the resting place of its position. */
    private fun applyRest() {
        for (card in cards) transform(card, 1f, 1f, card.position, card.position)
        updateDrawOrder()
    }

    private fun transform(card: CardItem, fraction: Float, interpolated: Float, fromPosition: Int, toPosition: Int) {
        val w = card.view.width
        val h = card.view.height
        val transformer = if (toPosition == 0) toFront else toBack
        transformer.transformAnimation(card.view, fraction, w, h, fromPosition, toPosition)
        transformer.transformInterpolatedAnimation(card.view, interpolated, w, h, fromPosition, toPosition)
        zIndex.transformAnimation(card, fraction, w, h, fromPosition, toPosition)
        zIndex.transformInterpolatedAnimation(card, interpolated, w, h, fromPosition, toPosition)
    }

    private fun updateDrawOrder() {
        // Children are back to front; a stable sort by descending zIndex keeps that order on ties.
        drawOrder = (0 until childCount).sortedByDescending { i ->
            cards.firstOrNull { it.view === getChildAt(i) }?.zIndex ?: 0f
        }.toIntArray()
        invalidate()
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        if (drawOrder.size != childCount) return drawingPosition
        return drawOrder[drawingPosition]
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
        val cardWidth = (width - paddingLeft - paddingRight - 2 * inset).coerceAtLeast(0)
        val cardHeight = (height - paddingTop - paddingBottom - 2 * inset).coerceAtLeast(0)
        for (i in 0 until childCount) {
            getChildAt(i).measure(
                View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft + inset
        val top = paddingTop + inset
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
        // The transformers need the card size, which is known only now.
        if (animator == null) applyRest()
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
