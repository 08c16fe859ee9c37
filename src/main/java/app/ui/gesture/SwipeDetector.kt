/*
 * A touch listener that reports raw down, up and cancel events through its callbacks and feeds
 * every event into a GestureDetectorCompat. Scrolls and flings from that detector reach onSwipe
 * and onFling only when onTouchAllowed accepts the current event, while single and double taps go
 * to onTouchFilter. The configure block runs last in init, after the double-tap listener and
 * long-press setting are applied, so it can replace any callback. onTouch always returns true,
 * which claims the whole gesture for this listener.
 */
package app.ui.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import app.util.toPx

class SwipeDetector(
    private val context: Context,
    private var enabled: Boolean = false,
    configure: (SwipeDetector.() -> Unit)? = null
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    /**
     * Readable through getActivePointer(). onTouch resets it to 0 when a gesture ends with up or
     * cancel.
     */
    private var activePointer = 0

    fun getActivePointer(): Int = activePointer

    var onTouchDown: (event: MotionEvent) -> Unit = { }
    var onTouchUp: (event: MotionEvent) -> Unit = { }
    var onTouchCancel: (event: MotionEvent) -> Unit = { }
    var onTouchMove: (event: MotionEvent) -> Unit = { }
    var onTouchAllowed: ((event: MotionEvent) -> Boolean) = NonNullTouchPredicate
    var onFling: ((e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float) -> Boolean) =
        { _, _, _, _ -> false }
    var onSwipe: ((e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) -> Boolean) =
        { _, _, _, _ -> false }
    var onPointerChange: ((event: MotionEvent, onNext: Int) -> Unit) = NoOpTouchListener
    var onTouchFilter: (event: MotionEvent) -> Boolean = NoOpTouchPredicate
    var detectMode = 2.toPx
    private val gestureDetector = GestureDetectorCompat(context, GestureCallbacks(this))

    init {
        gestureDetector.setOnDoubleTapListener(DoubleTapListener(this))
        // Long press is enabled only when enabled was passed as true; the default is false.
        gestureDetector.setIsLongpressEnabled(enabled)
        configure?.invoke(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let { evt ->
            when (evt.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each callback gets its own copy from MotionEvent.obtain, so it can keep the
                    // event after the framework reuses the original.
                    onTouchDown(MotionEvent.obtain(event))
                }
                MotionEvent.ACTION_UP -> {
                    onTouchUp(MotionEvent.obtain(event))
                    activePointer = 0
                }
                MotionEvent.ACTION_CANCEL -> {
                    onTouchCancel(MotionEvent.obtain(event))
                    activePointer = 0
                }
                else -> {

                }
            }
            // An IllegalArgumentException from the gesture detector is logged at debug level, and
            // the event still counts as handled.
            try {
                gestureDetector.onTouchEvent(evt)
            } catch (e: IllegalArgumentException) {
                Log.d("SwipeDetector", "${e.message}")
            }
        }
        // Returning true, even for a null event, keeps this view receiving the rest of the
        // gesture's events.
        return true
    }
}

// forwards scroll and fling to the detector while it allows the touch
class GestureCallbacks(private val detector: SwipeDetector) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    /**
     * The && short-circuits, so onSwipe is not called when onTouchAllowed rejects e2. distanceX is
     * the scroll since the previous onScroll call and is positive when the finger moves left.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        detector.onTouchAllowed(e2) && detector.onSwipe(e1, e2, distanceX, distanceY)

    /**
     * Velocities are in pixels per second; onFling runs only if onTouchAllowed accepts the final
     * event.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        detector.onTouchAllowed(e2) && detector.onFling(e1, e2, velocityX, velocityY)
}

// a tap or a double tap goes to the detector's touch filter
class DoubleTapListener(private val detector: SwipeDetector) : GestureDetector.OnDoubleTapListener {
    /**
     * The result of a confirmed single tap is whatever onTouchFilter returns.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = detector.onTouchFilter(e)

    override fun onDoubleTap(e: MotionEvent): Boolean = detector.onTouchFilter(e)

    /**
     * The down, move and up events inside a double tap are not forwarded anywhere.
     */
    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
}
