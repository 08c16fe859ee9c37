package app.cover.wallpaper.ext

import android.opengl.GLES20
import app.ui.gesture.SpringListener
import app.util.logError
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem

/**
 * Any GL error is only logged. The shader id is returned either way.
 */
fun loadShader(type: Int, source: String): Int {
    val shader = GLES20.glCreateShader(type)
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    checkGlError("glCompileShader")
    return shader
}

// attributes, if given, are bound to locations 0, 1, … in their order
fun createProgram(vertexShader: Int, fragmentShader: Int, attributes: Array<String>?): Int {
    // Attribute locations take effect at link time, so they must be bound before glLinkProgram. A
    // later bind waits for the next link.
    val program = GLES20.glCreateProgram()
    GLES20.glAttachShader(program, vertexShader)
    GLES20.glAttachShader(program, fragmentShader)
    attributes?.forEachIndexed { index, name -> GLES20.glBindAttribLocation(program, index, name) }
    GLES20.glLinkProgram(program)
    checkGlError("glLinkProgram")
    return program
}

/**
 * glGetError returns and clears one error flag per call. Each call checks only one.
 */
fun checkGlError(op: String) {
    val error = GLES20.glGetError()
    if (error != GLES20.GL_NO_ERROR) logError("$op: glError $error")
}

/** A spring of this system whose every update calls [onUpdate]. */
fun SpringSystem.tween(onUpdate: () -> Unit): Spring =
    createSpring().addListener(SpringListener { onUpdateCallback = { onUpdate() } })
