package app.cover.wallpaper.ui

import app.ui.gesture.SpringListener
import com.facebook.rebound.SpringConfig
import motion.tween.core.Timeline

// The tween calls of the spring setup pieces in this package, on the Rebound spring.
fun Timeline.setValue(value: Double): Timeline = setCurrentValue(value)
fun Timeline.setEasing(easing: SpringConfig): Timeline = setSpringConfig(easing)
fun Timeline.setListener(listener: SpringListener): Timeline = addListener(listener)
/**
 * setTarget and setBlend do the same thing: both set the spring's end value.
 */
fun Timeline.setTarget(target: Float): Timeline = setEndValue(target.toDouble())
fun Timeline.setBlend(blend: Float): Timeline = setEndValue(blend.toDouble())
/**
 * The spring itself. Nothing is wrapped.
 */
val Timeline.animatable: Timeline get() = this
val Timeline.value: Double get() = currentValue

fun modelOf(owner: com.fb.cover.wallpaper.CoverWallpaperService.WallpaperEngine) = owner.model
fun blurStateOf(owner: com.fb.cover.wallpaper.CoverWallpaperService.WallpaperEngine) = owner.blurState
