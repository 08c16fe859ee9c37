package app.gl.quad

import android.graphics.Color
import android.opengl.GLES20
import app.gl.GlUtils

/** A full-screen quad in one colour; the renderer sets the shared program and handles. */
class ColorOverlay {
    /**
     * Shared by every overlay. The renderer must set these before the first draw, because program
     * 0 draws nothing.
     */
    companion object {
        var program = 0
        var positionHandle = 0
        var mvpMatrixHandle = 0
        var colorHandle = 0
    }

    private val vertexBuffer = GlUtils.asFloatBuffer(BitmapQuad.QUAD_VERTICES)

    // ARGB
    var color = Color.TRANSPARENT

    fun draw(mvp: FloatArray) {
        GLES20.glUseProgram(program)
        GLES20.glEnableVertexAttribArray(positionHandle)
        // 3 floats per vertex, tightly packed (stride 0).
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer)
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvp, 0)
        // Each channel goes from 0..255 to 0..1, so alpha 128 gives about 0.5.
        GLES20.glUniform4f(colorHandle, Color.red(color) / 255f, Color.green(color) / 255f,
            Color.blue(color) / 255f, Color.alpha(color) / 255f)
        // Four vertices as a strip form two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionHandle)
    }
}
