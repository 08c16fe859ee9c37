/*
 * Uploads a colour bitmap and a depth bitmap as two GL textures and draws them on a rectangle. The
 * shader program and the attribute and uniform handles live in the companion and are shared by
 * every instance; draw only reads them, so they must be set before the first draw. Each instance
 * keeps its own vertex and UV buffers and the focus, skew and scale values sent as uniforms. Draw
 * must run on the thread that holds the GL context.
 */
package app.gl.quad

import android.graphics.Bitmap
import android.opengl.GLES20
import app.gl.GlUtils
import java.nio.FloatBuffer

class BitmapQuad constructor(
    colour: Bitmap,
    depth: Bitmap
) {
    companion object {
        var glProgram = 0
        var positionLocation = 0
        var uvLocation = 0
        var colorTexture = 0
        var depthTexture = 0
        var program = 0
        var positionHandle = 0
        var texCoordHandle = 0
        var textureHandle = 0
        var displacementHandle = 0
        var mvpMatrixHandle = 0
        var alphaHandle = 0
        var skewHandle = 0
        var focusHandle = 0
        var scaleHandle = 0
        var vertexHandle = 0
        var uvHandle = 0
        var programIndex = 0
        var drawCount = 0
        @Suppress("unused")
        var bufferIndex = 0

        /**
         * The corners are in strip order: top-right, top-left, bottom-right, bottom-left. A strip
         * of four makes two triangles that cover the rectangle at z 0.
         */
        val QUAD_VERTICES: FloatArray = floatArrayOf(
            1f, 1f, 0f,
            -1f, 1f, 0f,
            1f, -1f, 0f,
            -1f, -1f, 0f
        )
        /**
         * The first four pairs match the vertex order, with v 0 on the top corners and v 1 on the
         * bottom ones.
         */
        val QUAD_UVS: FloatArray = floatArrayOf(
            1f, 0f,
            0f, 0f,
            1f, 1f,
            0f, 1f,
            0f, 0f,
            1f, 0f
        )
    }

    private val vertexBuffer: FloatBuffer = GlUtils.asFloatBuffer(QUAD_VERTICES)
    private val uvBuffer: FloatBuffer = GlUtils.asFloatBuffer(QUAD_UVS)
    var width = 1
    var height = 1

    /**
     * Index 0 holds the colour texture and index 1 the depth texture, matching the units bound in
     * draw.
     */
    val textureIds = IntArray(2)
    var textureOffset = floatArrayOf(0f, 0f)
    var skew = floatArrayOf(0f, 0f)
    var focus = 0f
    var scale = 1f
    var alpha = 0f

    init {
        // The size comes from the colour bitmap only.
        width = colour.width
        height = colour.height
        textureIds[0] = GlUtils.loadTexture(colour)
        textureIds[1] = GlUtils.loadTexture(depth)
    }

    // colour on unit 0 (uTexture), depth on unit 1 (uDisplacement), drawn as a strip of the 4 corners
    fun draw(mvp: FloatArray, alpha: Float) {
        // Uses the shared program, so every quad draws with whichever program was set last.
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
        GLES20.glUniform1i(textureHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1])
        GLES20.glUniform1i(displacementHandle, 1)
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, uvBuffer)
        // mvp must hold at least 16 floats from index 0.
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvp, 0)
        GLES20.glUniform1f(alphaHandle, alpha)
        GLES20.glUniform1f(focusHandle, focus)
        // Sends the two skew values as one vec2.
        GLES20.glUniform2fv(skewHandle, 1, skew, 0)
        GLES20.glUniform1f(scaleHandle, scale)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Turning the arrays off again stops later draws from reading these client buffers.
        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)
    }
}
