package app.ui.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import i.x.t

/**
 * Touch listener that reports raw down, up and cancel events and forwards every event to a
 * GestureDetectorCompat; enabled only sets long-press detection.
 */
class SwipeDetector(
    private val context: Context,
    private var enabled: Boolean = false,
    configure: (SwipeDetector.() -> Unit)? = null
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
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
    var detectMode = t.c(2)
    private val gestureDetector = GestureDetectorCompat(context, GestureCallbacks(this))

    init {
        gestureDetector.setOnDoubleTapListener(DoubleTapListener(this))
        gestureDetector.setIsLongpressEnabled(enabled)
        configure?.invoke(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // A null event does nothing, yet the touch still counts as consumed.
        event?.let { evt ->
            when (evt.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each callback gets its own copy from MotionEvent.obtain, so the handler owns
                    // it and may keep it after this call returns.
                    onTouchDown(MotionEvent.obtain(event))
                }
                MotionEvent.ACTION_UP -> {
                    onTouchUp(MotionEvent.obtain(event))
                    // The pointer index goes back to 0 once the gesture ends, on UP and CANCEL
                    // alike.
                    activePointer = 0
                }
                MotionEvent.ACTION_CANCEL -> {
                    onTouchCancel(MotionEvent.obtain(event))
                    activePointer = 0
                }
                else -> {

                }
            }
            // An IllegalArgumentException thrown inside the detector is logged and swallowed, so a
            // bad event cannot crash the view.
            try {
                gestureDetector.onTouchEvent(evt)
            } catch (e: IllegalArgumentException) {
                Log.d("SwipeDetector", "${e.message}")
            }
        }
        // Always true, so this view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true
    }
}
