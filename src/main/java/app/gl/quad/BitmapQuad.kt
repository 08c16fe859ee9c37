package app.gl.quad

import android.graphics.Bitmap
import app.gl.GlUtils
import java.nio.FloatBuffer

class BitmapQuad constructor(
    colour: Bitmap,
    depth: Bitmap
) {
    /**
     * Shared by every quad, so one set of program, location and handle values exists per process
     * rather than per instance.
     */
    companion object {
        var glProgram = 0
        var positionLocation = 0
        var uvLocation = 0
        var colorTexture = 0
        var depthTexture = 0
        var vertexHandle = 0
        var uvHandle = 0
        var programIndex = 0
        var drawCount = 0
        @Suppress("unused")
        var bufferIndex = 0

        /**
         * Four corners spanning clip space from -1 to 1, three floats (x, y, z) per vertex, with z
         * fixed at 0.
         */
        val QUAD_VERTICES: FloatArray = floatArrayOf(
            1f, 1f, 0f,
            -1f, 1f, 0f,
            1f, -1f, 0f,
            -1f, -1f, 0f
        )
        val QUAD_UVS: FloatArray = floatArrayOf(
            1f, 0f,
            0f, 0f,
            0f, 0f,
            1f, 1f,
            0f, 0f,
            1f, 0f
        )
    }

    private val vertexBuffer: FloatBuffer = GlUtils.asFloatBuffer(QUAD_VERTICES)
    private val uvBuffer: FloatBuffer = GlUtils.asFloatBuffer(QUAD_UVS)
    var width = 1
    var height = 1

    private val textureIds = IntArray(2)
    var textureOffset = floatArrayOf(0f, 0f)
    var alpha = 0f

    /**
     * Width and height come from the colour bitmap alone. Index 0 holds the colour texture and
     * index 1 the depth texture.
     */
    init {
        width = colour.width
        height = colour.height
        textureIds[0] = GlUtils.loadTexture(colour)
        textureIds[1] = GlUtils.loadTexture(depth)
    }
}
