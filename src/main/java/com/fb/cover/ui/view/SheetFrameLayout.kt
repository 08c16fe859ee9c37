/*
 * A FrameLayout that acts as a draggable bottom sheet, placed by a Rebound spring whose value
 * becomes translationY. A vertical nested-scrolling child drives it: pre-scroll takes the child's
 * dy until the sheet's target is fully open, dragBy turns finger travel into a new spring target,
 * and onStopNestedScroll snaps open or closed from fling speed and distance. After its first
 * layout the sheet jumps closed, so only peekHeight stays visible. Every spring update and rest
 * reports position and progress through onSlide.
 */
package com.fb.cover.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.ui.gesture.SpringListener
import app.util.density
import app.util.toPx
import com.facebook.rebound.BouncyConversion
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import kotlin.math.max
import kotlin.math.min

class SheetFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The strip left showing when closed; closedY is height minus this, e.g. 1000 - 64 = 936.
     */
    var peekHeight: Int = 64.toPx
    /**
     * Replaced in onSizeChanged by height times expandRatio, e.g. 400 for a height of 1000.
     */
    var expandThreshold = (density * 100F).toInt().toFloat()
    private var expandRatio = 0.4F
    private val spring: Spring
    /**
     * The drag target from dragBy; nonzero means this gesture dragged the sheet, and it is reset
     * when the scroll stops.
     */
    private var dragOffset = 0F
    private var touchStartY = 0F
    /**
     * Spring target at ACTION_DOWN, so a drag continues from where the sheet was heading rather
     * than from its animated position.
     */
    private var touchStartPosition = 0F
    private var currentY = 0F
    /**
     * The drag direction, latched by the first nonzero dy of a gesture; at most one of the pair is
     * set.
     */
    private var pullingUp = false
    private var pullingDown = false
    private var flingVelocity = 0F
    private var stateListener: (Float, Float) -> Unit = { _, _ -> }
    /** The slide callback (position, progress) that MainActivity sets. */
    var onSlide: (Float, Float) -> Unit
        get() = stateListener
        set(value) { stateListener = value }
    private val closedY: Double
        get() = (height-peekHeight).toDouble()

    /**
     * Same mapping as progress, but taken from spring.endValue rather than the current position. For
     * example, with height 1000, peekHeight 64 and maxExpanded 0, a value of 468 gives 0.5;
     * results are clamped to 0..1.
     */
    private fun progressEnd() = min(1F, max(0F, (spring.endValue.toFloat()-maxExpanded)/(height-peekHeight-maxExpanded).toFloat()))

    /**
     * 0 when the spring sits at maxExpanded, rising to 1 at closedY.
     */
    val progress: Float
        get() = min(1F, max(0F, (spring.currentValue.toFloat()-maxExpanded)/(height-peekHeight-maxExpanded).toFloat()))

    /**
     * True once the sheet is above half of closedY, e.g. at 468 or less when closedY is 936.
     */
    val isExpanded: Boolean
        get() = spring.currentValue <= closedY*0.5f

    /**
     * The translationY of the fully open sheet; 0 puts its top flush with the parent.
     */
    var maxExpanded: Int = 0


    init {
        val created = SpringSystem.create().createSpring()
        val conversion = BouncyConversion(20.0, 0.0)
        // BouncyConversion(bounciness 20, speed 0) is turned into Origami tension and friction.
        created.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(conversion.bouncyTension, conversion.bouncyFriction))
        // Report position and progress whenever the spring moves or settles
        created.addListener(SpringListener {
            onUpdateCallback = { updated -> translationY = updated.currentValue.toFloat(); stateListener(translationY, progress) }
            onRestCallback = { updated -> translationY = updated.currentValue.toFloat(); stateListener(translationY, progress) }
        })
        spring = created
        // Height is only known after layout, so the sheet is placed closed there without
        // animating.
        addOnLayoutChangeListener(object :OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)
                animateClosed(false)
            }
        })
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN records the gesture's start; currentY is updated on every event so
            // dragBy reads the latest finger position.
            touchStartPosition = spring.endValue.toFloat()
            touchStartY = ev.rawY
        }
        currentY = ev.rawY
        return super.dispatchTouchEvent(ev)
    }


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onNestedPreFling(target: View?, velocityX: Float, velocityY: Float): Boolean {
        super.onNestedPreFling(target, velocityX, velocityY)
        flingVelocity = velocityY
        // Takes the fling while the target is short of fully open, so the child doesn't fling its
        // content.
        return (progressEnd()>0F)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // A pull only counts while dy keeps the latched direction.
        val pullingUp = this.pullingUp && dy > 0
        val pullingDown = this.pullingDown && dy < 0
        val canScrollUp = when{
            progressEnd()>0.00 -> true
            pullingUp -> true
            pullingDown -> true
            else -> false
        }
        if (canScrollUp) {
            dragBy(dy)
            // Marking dy consumed stops the child from scrolling by the same amount.
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // Scroll the child could not use moves the sheet.
        dragBy(dyUnconsumed)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        expandRatio.let {
            if(it > 0){
                expandThreshold = h*it
            }
        }
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // Only vertical nested scrolls are accepted.
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(child: View) {
        when {
            dragOffset != 0F -> {
              when{
                    // With the sheet 1000 tall (threshold 400), a release at offset 500 closes,
                    // one at 300 opens, and velocity below -300 or above 300 overrides distance
                    // whenever the offset is positive.
                    dragOffset > 0 && flingVelocity < -300 -> animateClosed(true)
                    dragOffset > 0 && flingVelocity > 300 -> animateExpanded()
                    dragOffset >= expandThreshold -> animateClosed(true)
                    else -> animateExpanded()
                }
            }
        }
        // Clears per-gesture state so the next drag starts fresh.
        flingVelocity = 0F
        dragOffset = 0F
        pullingUp=false
        pullingDown=false
    }


    fun dragBy(dy: Int) {
        if (dy == 0) {
            return
        }
        // The offset is start target plus finger travel; dy only gates direction, e.g. start 936,
        // down at 1500, now 1200, gives 636.
        dragOffset = touchStartPosition + currentY - touchStartY
        if (dy < 0) {
            if (!this.pullingDown && !this.pullingUp) {
                this.pullingUp = true
            }
        } else if (dy > 0) {
            if (!this.pullingUp && !this.pullingDown) {
                this.pullingDown = true
            }
        }
        spring.setEndValue(dragOffset.toDouble())
        // Reaching 0 or beyond ends the pull and pins the target at 0, not at maxExpanded.
        if (this.pullingUp && dragOffset <= 0) {
            this.pullingUp = false
            this.pullingDown = false
            spring.setEndValue(0.0)
        } else if (this.pullingDown && dragOffset <= 0) {
            this.pullingUp = false
            this.pullingDown = false
            spring.setEndValue(0.0)
        }
    }

    fun animateClosed(animate: Boolean = true) {
        if (animate) {
            spring.setEndValue(closedY)
        } else {
            spring.setCurrentValue(closedY)
        }
    }

    /**
     * Same as animateExpanded with animation.
     */
    fun animateOpen() = animateExpanded()

    fun animateExpanded(animate: Boolean = true) {
        if (animate) {
            spring.setEndValue(maxExpanded.toDouble())
        } else {
            spring.setCurrentValue(maxExpanded.toDouble())
        }
    }

}

