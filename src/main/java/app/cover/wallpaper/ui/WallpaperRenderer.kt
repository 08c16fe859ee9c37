/*
 * Renders a depth-mapped wallpaper with OpenGL ES 2.0: each picture pairs a colour bitmap with a
 * depth bitmap, drawn through a parallax-mapping shader and then covered by a black overlay that
 * dims it. setArtwork creates a PictureSet, which decodes and scales both bitmaps on a background
 * coroutine. Once the set is ready, onDrawFrame uploads the bitmaps as a BitmapQuad and fades the
 * new set in over the current one for 500 ms; when the fade ends, the new set becomes currentSet.
 * Each frame, springs for zoom, tilt, shift, parallax, fade, focus and dimming are combined into a
 * scale matrix, a shader skew and an overlay alpha. Device tilt reaches the tilt springs through
 * onTilt, and replaced sets have their textures deleted on the GL thread at the start of the next
 * frame.
 */
package app.cover.wallpaper.ui

import android.animation.ValueAnimator
import android.app.WallpaperColors
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Build
import android.util.DisplayMetrics
import android.view.Choreographer
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.animation.addListener
import androidx.core.graphics.scale
import app.cover.wallpaper.ext.checkGlError
import app.cover.wallpaper.ext.createProgram
import app.cover.wallpaper.ext.loadShader
import app.cover.wallpaper.ext.openStream
import app.cover.wallpaper.ext.tween
import app.gl.quad.BitmapQuad
import app.gl.quad.ColorOverlay
import app.ui.gesture.OrientationSensor
import app.ui.gesture.SpringListener
import app.util.fixOrientation
import app.util.logError
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import java.util.concurrent.ConcurrentLinkedQueue
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs as a GLSurfaceView.Renderer; requestRender is called whenever an animation or a finished
 * load needs a new frame.
 */
class WallpaperRenderer(
    val context: Context,
    private val requestRender: () -> Unit
) : GLSurfaceView.Renderer {

    /**
     * The set shown at full alpha.
     */
    private var currentSet: PictureSet? = null
    /**
     * The set that is loading, waiting for upload or fading in over currentSet.
     */
    private var nextSet: PictureSet? = null
    // sets taken off screen on the main thread; their textures are deleted at the next frame on the GL thread
    private val releasedSets = ConcurrentLinkedQueue<PictureSet>()
    /**
     * Set by setArtwork and cleared by the first frame that finds nextSet ready, so each new set
     * is uploaded once.
     */
    private var needsTextureReload = false
    private lateinit var colorOverlay: ColorOverlay

    /**
     * Both stay 0 until onSurfaceChanged and feed the aspect ratio in updateFrustum.
     */
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Camera matrix, set once in onSurfaceCreated.
     */
    private val viewMatrix = FloatArray(16)
    /**
     * Rebuilt every frame as a zoom scale for the pictures, then reset to identity for the
     * overlay.
     */
    private val mvpMatrix = FloatArray(16)

    // screen stuff
    private val coverScale = 1.2f
    /**
     * The near plane equals the camera's distance from the origin (eye at z = 3), so frustum
     * extents at the near plane match sizes in the z = 0 plane.
     */
    private val nearPlane = 3.0f
    private val farPlane = 11.0f

    private var tiltEnabled = false
    private var lastMoveTime = 0L

    /**
     * Divisor applied to the sine of each tilt angle in onTilt; a smaller value gives larger
     * offsets.
     */
    private var tiltScale = 0.45f
    private val sensitivity = 1f

    /**
     * While true, onTilt ignores sensor movement but still runs its recentring check.
     */
    private var dragging = false
    /**
     * Last tilt offset that onTilt accepted, compared against each new reading.
     */
    private var offset = Pair(0.0, 0.0)

    /**
     * Animates 0 to 1 in 500 ms; its animatedValue is the alpha used to draw nextSet.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 500
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            requestRender.invoke()
        }
        addListener(onEnd = {
            // the faded-in picture replaces the current one
            currentSet?.let { releasedSets.add(it) }
            currentSet = nextSet
            nextSet = null
            requestRender.invoke()
        })
    }
    private val springSystem = SpringSystem.create()

    // focus passed to the parallax shader
    private val scaleSpring by lazy { springSystem.tween { requestRender.invoke() } }

    // fade-out factor for zoom and background dimming
    private val fadeSpring by lazy { springSystem.tween { requestRender.invoke() } }

    // zoom
    private val zoomSpring by lazy { springSystem.tween { requestRender.invoke() } }

    // background dimming
    private val alphaSpring by lazy { springSystem.tween { requestRender.invoke() } }

    // horizontal parallax shift
    private val shiftSpring by lazy { springSystem.tween { requestRender.invoke() } }

    // parallax
    private val parallaxSpring by lazy { springSystem.tween { requestRender.invoke() } }

    // tilt x/y
    private val tiltXSpring by lazy { springSystem.tween { requestRender.invoke() } }
    /**
     * Both tilt values are multiplied by the zoom spring in onDrawFrame, so tilt has no visible
     * effect while zoom is 0.
     */
    private val tiltYSpring by lazy { springSystem.tween { requestRender.invoke() } }

    private val zoomSpringSystem = SpringListener {
        onUpdateCallback = {
            requestRender.invoke()
        }
    }

    /**
     * Runs again whenever the GL context is recreated, so programs and handles are rebuilt each
     * time. They are stored on ColorOverlay and BitmapQuad and shared by every instance of each.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // enables transparency
        GLES20.glEnable(GLES20.GL_BLEND)
        // Colour uses normal alpha blending, so a fading set mixes over the one drawn before it;
        // alpha is blended additively.
        GLES20.glBlendFuncSeparate(
            GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
            GLES20.GL_ONE, GLES20.GL_ONE
        )

        GLES20.glDisable(GLES20.GL_DITHER)
        GLES20.glClearColor(.0f, .0f, .0f, 1.0f)

        // This program fills geometry with the single colour in uColor.
        ColorOverlay.program = createProgram(
            loadShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 uMVPMatrix;\nattribute vec4 aPosition;\nvoid main(){  \n    gl_Position = uMVPMatrix * aPosition;\n}"
            ),
            loadShader(
                GLES20.GL_FRAGMENT_SHADER,
                "precision mediump float;\nuniform sampler2D uTexture;\nuniform vec4 uColor;\nvoid main(){  \n    gl_FragColor = uColor;\n}"
            ), null
        )

        ColorOverlay.positionHandle = GLES20.glGetAttribLocation(ColorOverlay.program, "aPosition")

        ColorOverlay.mvpMatrixHandle = GLES20.glGetUniformLocation(ColorOverlay.program, "uMVPMatrix")
        ColorOverlay.colorHandle = GLES20.glGetUniformLocation(ColorOverlay.program, "uColor")

        // Parallax occlusion mapping: the shader steps up to 12 depth layers along uSkew * uScale.
        // It starts uFocus * 12 steps ahead and stops at the first layer whose depth reaches the
        // red channel of the depth map. It then interpolates between the last two samples, and
        // output alpha is replaced by uAlpha.
        BitmapQuad.program = createProgram(
            loadShader(
                GLES20.GL_VERTEX_SHADER,
                "\nuniform mat4 uMVPMatrix;\nattribute vec3 aPosition;\nattribute vec2 aTexCoords;\nvarying vec2 vTexCoords;\n\nvoid main(){\n    vTexCoords = aTexCoords;\n    gl_Position = uMVPMatrix * vec4(aPosition, 1);\n}\n"
            ),
            loadShader(
                GLES20.GL_FRAGMENT_SHADER,
                "            \n" +
                        "            precision highp float;\n" +
                        "            \n" +
                        "            uniform sampler2D uTexture;\n" +
                        "            uniform sampler2D uDisplacement;\n" +
                        "            uniform float uAlpha;\n" +
                        "            uniform float uFocus;\n" +
                        "            varying vec2 vTexCoords;\n" +
                        "            uniform vec2 uSkew;\n" +
                        "            uniform float uScale;\n" +
                        "\n" +
                        "            vec2 ParallaxMapping(vec2 texCoords){\n" +
                        "                \n" +
                        "                float offset = 1.0;\n" +
                        "                vec2 scale = vec2(uScale);\n" +
                        "                float numLayers = 12.0;\n" +
                        "                float layerDepth = 1.0/numLayers;\n" +
                        "                float currentLayerDepth = 0.0;\n" +
                        "                vec2 p = uSkew * scale;\n" +
                        "                vec2 deltaTexCoords = p/numLayers;\n" +
                        "\n" +
                        "                vec2  currentTexCoords = texCoords + deltaTexCoords * vec2(numLayers * uFocus); // focus\n" +
                        "                float currentDepthMapValue = texture2D(uDisplacement, currentTexCoords).r;\n" +
                        "\n" +
                        "                while(currentLayerDepth < currentDepthMapValue) {\n" +
                        "                    // shift texture coordinates along direction of P\n" +
                        "                    currentTexCoords -= deltaTexCoords;\n" +
                        "                    // get depthmap value at current texture coordinates\n" +
                        "                    currentDepthMapValue = texture2D(uDisplacement, currentTexCoords).r;\n" +
                        "                    // get depth of next layer\n" +
                        "                    currentLayerDepth += layerDepth;\n" +
                        "                }\n" +
                        "\n" +
                        "                // get texture coordinates before collision (reverse operations)\n" +
                        "                vec2 prevTexCoords = currentTexCoords + deltaTexCoords;\n" +
                        "                // get depth after and before collision for linear interpolation\n" +
                        "                float afterDepth  = currentDepthMapValue - currentLayerDepth;\n" +
                        "                float beforeDepth = texture2D(uDisplacement, prevTexCoords).r - currentLayerDepth + layerDepth;\n" +
                        "                // interpolation of texture coordinates\n" +
                        "                float weight = afterDepth / (afterDepth - beforeDepth);\n" +
                        "                vec2 finalTexCoords = prevTexCoords * weight + currentTexCoords * (1.0 - weight);// + uSkew * vec2(0.0025); // clip a tiny bit\n" +
                        "\n" +
                        "                return finalTexCoords;\n" +
                        "            }\n" +
                        "\n" +
                        "            \n" +
                        "            void main(){\n" +
                        "\n" +
                        "                // offset texture coordinates with Parallax Mapping\n" +
                        "                vec2 texCoords = ParallaxMapping(vTexCoords);\n" +
                        "                \n" +
                        "//                if(texCoords.x > 1.0 || texCoords.y > 1.0 || texCoords.x < 0.0 || texCoords.y < 0.0)\n" +
                        "//                    discard;\n" +
                        "                \n" +
                        "//                gl_FragColor = vec4(vec3( dot( texture2D(uTexture, texCoords).rgb, vec3(.222, .707, .071) ) ), 1.0);\n" +
                        "                \n" +
                        "                gl_FragColor = texture2D(uTexture, texCoords);\n" +
                        "                gl_FragColor.a = uAlpha;\n" +
                        "\n" +
                        "            }\n" +
                        "            "
            ), null
        )

        BitmapQuad.positionHandle = GLES20.glGetAttribLocation(BitmapQuad.program, "aPosition")

        BitmapQuad.texCoordHandle = GLES20.glGetAttribLocation(BitmapQuad.program, "aTexCoords")

        BitmapQuad.mvpMatrixHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uMVPMatrix")

        BitmapQuad.textureHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uTexture")
        BitmapQuad.alphaHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uAlpha")

        BitmapQuad.displacementHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uDisplacement")

        BitmapQuad.skewHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uSkew")

        BitmapQuad.focusHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uFocus")

        BitmapQuad.scaleHandle = GLES20.glGetUniformLocation(BitmapQuad.program, "uScale")

        // Created only after its program exists.
        colorOverlay = ColorOverlay()

        // Eye at (0, 0, 3) looking at the origin with +y up.
        Matrix.setLookAtM(viewMatrix, 0, .0f, .0f, 3.0f, .0f, 0.0f, .0f, .0f, 1.0f, .0f)
    }

    /**
     * Frame order: free released textures, upload a ready nextSet, compute spring-driven values,
     * draw currentSet, then nextSet, then the dimming overlay.
     */
    override fun onDrawFrame(gl: GL10) {
        // Texture deletion has to run with the GL context current, so sets queued from other
        // threads are drained here.
        generateSequence { releasedSets.poll() }.forEach { it.release() }
        if (needsTextureReload && nextSet?.ready == true) {
            // Cleared before the upload, so a failing upload is not retried on every frame.
            needsTextureReload = false
            try {
                val color = nextSet?.colorBitmap
                val depth = nextSet?.depthBitmap
                if (!(color == null || depth == null)) {
                    nextSet?.texture?.let {
                        GLES20.glDeleteTextures(it.textureIds.size, it.textureIds, 0)
                        checkGlError("Destroy picture")
                    }

                    // and create a new one
                    nextSet?.texture = BitmapQuad(color, depth)

                    // Pixel data now lives in the texture, so the bitmaps are recycled; the set
                    // cannot be uploaded again from them.
                    color.recycle()
                    depth.recycle()

                    System.gc()
                }
            } catch (e: Exception) {
                logError("error loading texture: ${e.message}")
            }

            // The frustum depends on the texture's aspect ratio, which is only known once the
            // texture exists.
            nextSet?.updateFrustum()

            // Resets the fade alpha to 0, so the new set is drawn invisibly until the animator
            // starts on the main thread.
            fadeAnimator.currentPlayTime = 0L
            // ValueAnimator may only start on a Looper thread, and the GL thread has none, so the
            // fade is started on the main thread. A failed upload leaves no texture and starts no
            // fade, so the picture on screen stays.
            if (nextSet?.texture != null) CoroutineScope(Dispatchers.Main).launch { fadeAnimator.start() }
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // special is 1 when fadeSpring is at 0 and 0 when it is at 1; it scales down the zoom and
        // the dimming.
        val special = 1f - fadeSpring.currentValue.toFloat()
        val zoomLevel = zoomSpring.currentValue.toFloat()

        val tiltX = (tiltXSpring.currentValue * zoomLevel).toFloat()
        val tiltY = (tiltYSpring.currentValue * zoomLevel).toFloat()
        val skewXOffset = shiftSpring.currentValue.toFloat()
        val parallax = parallaxSpring.currentValue.toFloat()

        // Example: parallax 1, zoomLevel 1, special 1 and tilt off give (0.1 + 0.15) * 1 + 1 =
        // 1.25. With special 0 the zoom is 1 whatever the other springs are.
        val zoom = (0.1f * parallax + zoomLevel * 0.15f * special +
                (if (tiltEnabled) skewXOffset * 0.1f else 0f)) * special + 1f

        // With tilt enabled, a shift of 0 adds -0.25, 0.5 adds 0 and 1 adds 0.25 to the horizontal
        // skew.
        val skewX = tiltX + if (tiltEnabled) skewXOffset * 0.5f - 0.25f else 0f
        // Example: fade fully on (special 0), tiltY 0 and parallax 1 give -0.5 + 0.8 = 0.3.
        val skewY = (1f - special) * -0.5f + (tiltY + parallax * 0.8f)

        // Example: alphaSpring 1 and special 1 give 127, about half-opaque black; any fade toward
        // 1 lightens it.
        val background = (alphaSpring.currentValue * 0.5f * 255 * special).toInt()

        // set up model view projection
        Matrix.setIdentityM(mvpMatrix, 0)
        // Scales only x and y, about the origin.
        Matrix.scaleM(mvpMatrix, 0, zoom, zoom, 1.0f)

        // draw image
        currentSet?.draw((scaleSpring.currentValue).toFloat(), skewX, skewY, 1f)
        // Drawn after currentSet so its fade alpha blends over it.
        if (nextSet != null) nextSet?.draw(
            (scaleSpring.currentValue).toFloat(),
            skewX,
            skewY,
            fadeAnimator.animatedValue as Float
        )

        // reset matrix for color renderers
        Matrix.setIdentityM(mvpMatrix, 0)

        // obscure image with background panel
        colorOverlay.color = Color.argb(background, 0, 0, 0)
        // The overlay uses an identity matrix, so neither zoom, camera nor frustum applies to it.
        colorOverlay.draw(mvpMatrix)
    }

    /**
     * Both sets need new frusta because their projection depends on the view's aspect ratio.
     */
    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height

        GLES20.glViewport(0, 0, width, height)
        currentSet?.updateFrustum()
        nextSet?.updateFrustum()
    }

    /**
     * Returns the default display's size in pixels as width to height.
     */
    private fun readScreenSize(): Pair<Int, Int> {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(metrics)

        return metrics.widthPixels to metrics.heightPixels
    }

    /**
     * Equality compares both Uris; setArtwork relies on this to skip a picture that is already
     * pending or shown.
     */
    data class WallpaperSource(
        val colorPath: Uri,
        val depthPath: Uri
    )

    fun setArtwork(artwork: WallpaperSource?) {
        /**
         * The same picture is already loading or fading in.
         */
        if (nextSet?.artwork == artwork) return

        // A running fade is cut short, so the picture fading in is shown in full until the new one loads.
        try {
            // If the fade had started, cancel() also runs the onEnd listener, which promotes
            // nextSet to currentSet and leaves nextSet null.
            fadeAnimator.cancel()
        } catch (e: Exception) {
        }
        /**
         * A set that was still loading or waiting for upload is dropped and queued so its texture,
         * if any, is deleted on the GL thread.
         */
        nextSet?.let { releasedSets.add(it) }
        nextSet = null
        fadeAnimator.currentPlayTime = 0L
        /**
         * The requested picture is already on screen, so no new set is created and nextSet stays
         * null.
         */
        if (currentSet?.artwork == artwork) return

        /**
         * A null artwork leaves no pending set, so currentSet stays on screen.
         */
        nextSet = if (artwork != null) PictureSet(artwork) else null
        needsTextureReload = true

        requestRender.invoke()
    }

    // parallax strength, fed to the shader's uScale
    var scale = 1f

    // the names the engine, the preview and the spring helpers of this package call
    val sharedEasing: SpringConfig get() = SpringConfig.defaultConfig
    fun redrawCallback() = requestRender()
    /**
     * Exposes the fields directly, bypassing setArtwork and the fade.
     */
    var current: PictureSet?
        get() = currentSet
        set(value) { currentSet = value }
    var pending: PictureSet?
        get() = nextSet
        set(value) { nextSet = value }
    val scene: PictureSet? get() = currentSet
    /**
     * Maps to tiltEnabled, which adds the shift spring to zoom and horizontal skew.
     */
    var scrollEnabled: Boolean
        get() = tiltEnabled
        set(value) { tiltEnabled = value }
    /**
     * Maps to dragging; while true, onTilt does not move the tilt springs.
     */
    var offsetSettled: Boolean
        get() = dragging
        set(value) { dragging = value }
    fun primaryTween() = tiltXSpring
    fun secondaryTween() = tiltYSpring
    val scrollSpring: Lazy<Spring> = lazy { shiftSpring }
    /**
     * This is fadeSpring, whose value becomes 1 - special in onDrawFrame.
     */
    val blurSpring: Lazy<Spring> = lazy { fadeSpring }
    val dimSpring: Spring get() = alphaSpring
    /**
     * Returns scaleSpring, whose value is passed as the shader's focus.
     */
    fun colorLayer(): Spring = scaleSpring
    /**
     * Moves the zoom spring's target to 1 or 0.
     */
    fun setEnabled(enabled: Boolean) = setZoom(if (enabled) 1f else 0f)

    /**
     * Only the target is set; the spring animates toward it and its value scales both tilt and
     * zoom in onDrawFrame.
     */
    fun setZoom(value: Float) {
        zoomSpring.setEndValue(value.toDouble())
    }

    fun setParallax(value: Boolean) {
        parallaxSpring.setEndValue(if (value) 1.0 else 0.0)
    }

    private val sensor by lazy {
        OrientationSensor(context, OrientationListener(this), 60)
    }

    /**
     * Activating while the sensor is already listening does nothing. Deactivating stops the sensor
     * and sends both tilt springs back to 0.
     */
    fun setActive(active: Boolean) {
        if (active && !sensor.isListening) {
            sensor.start()
            reset(true)
        } else if (!active) {
            sensor.stop()
            tiltXSpring.setEndValue(0.0)
            tiltYSpring.setEndValue(0.0)
        }
    }

    /**
     * Inner class, so it reads the renderer's context, matrices, view size and requestRender.
     */
    inner class PictureSet(
        val artwork: WallpaperSource
    ) {

        /**
         * Set only on the GL thread, by onDrawFrame or release.
         */
        var texture: BitmapQuad? = null
        var colorBitmap: Bitmap? = null
        var depthBitmap: Bitmap? = null
        var colors: WallpaperColors? = null
        /**
         * Set only after both bitmaps are stored; onDrawFrame waits for it before uploading.
         */
        var ready: Boolean = false

        /**
         * Per-set result matrices, so each set can use its own frustum.
         */
        private val pictureMatrix = FloatArray(16)
        private val frustumMatrix = FloatArray(16)

        /**
         * If either image fails to open or decode, ready stays false and this set is never
         * uploaded or drawn.
         */
        init {
            CoroutineScope(Dispatchers.Default).launch {
                val bitmap = openStream(context, artwork.colorPath)?.use { BitmapFactory.decodeStream(it) }
                val color = bitmap?.let {
                    fixOrientation(bitmap, context, artwork.colorPath)
                }

                color?.let { unscaled ->
                    // scale into the screen bounds enlarged by the cover factor
                    val targetWidth = (readScreenSize().first.toFloat() * coverScale).toInt()
                    val targetHeight = (readScreenSize().second.toFloat() * coverScale).toInt()

                    val sourceRect = RectF(
                        0f, 0f,
                        unscaled.width.toFloat(), unscaled.height.toFloat()
                    )
                    val targetRect = RectF(
                        0f, 0f,
                        targetWidth.toFloat(), targetHeight.toFloat()
                    )

                    val matrix = android.graphics.Matrix()
                    // CENTER fits the whole source inside the target and keeps its aspect ratio.
                    // Example: 4000 x 3000 into 1296 x 2808 uses scale min(0.324, 0.936) = 0.324,
                    // giving about 1296 x 972.
                    matrix.setRectToRect(sourceRect, targetRect, android.graphics.Matrix.ScaleToFit.CENTER)

                    // create new bitmap from matrix
                    val scaled = Bitmap.createBitmap(
                        unscaled, 0, 0,
                        unscaled.width, unscaled.height, matrix, true
                    )

                    // try to load depth from file
                    openStream(context, artwork.depthPath)?.use { BitmapFactory.decodeStream(it) }
                        ?.let { depthUnscaled ->
                            val depthBitmap: Bitmap? = depthUnscaled.scale(scaled.width, scaled.height)

                            // The depth bitmap is resized to exactly the colour bitmap's size, so
                            // both textures share coordinates.
                            depthBitmap?.let {
                                // WallpaperColors.fromBitmap requires API 27, so colors stays null
                                // on older devices.
                                if (Build.VERSION.SDK_INT >= 27) {
                                    colors = WallpaperColors.fromBitmap(scaled)
                                }
                                colorBitmap = scaled
                                this@PictureSet.depthBitmap = it
                                ready = true
                                requestRender.invoke()
                            }
                        }
                }
            }
        }

        /**
         * Returns early while the texture is not uploaded or its upload failed, so such a set
         * draws nothing.
         */
        fun draw(scale: Float, skewX: Float, skewY: Float, alpha: Float) {
            if (texture == null) return

            // Result is frustum * view * scale; the order puts the zoom scale in model space
            // before the camera and projection.
            Matrix.multiplyMM(pictureMatrix, 0, viewMatrix, 0, mvpMatrix, 0)
            Matrix.multiplyMM(pictureMatrix, 0, frustumMatrix, 0, pictureMatrix, 0)

            texture?.run {
                focus = scale
                this.scale = this@WallpaperRenderer.scale
                // Example: skewY 1.5 is clamped to 1.2 and becomes -0.96 for the shader.
                skew[0] = skewX.coerceIn(-1.2f, 1.2f)
                skew[1] = -skewY.coerceIn(-1.2f, 1.2f) * 0.8f
                draw(pictureMatrix, alpha)
            }
        }

        /**
         * Example: a 1:1 image in a 1:2 view takes the else branch with ratio 0.5, so the frustum
         * spans x -0.5..0.5 and y -1..1. With no texture the image ratio defaults to 1.
         */
        fun updateFrustum() {
            val imageRatio = (texture?.width ?: 1).toFloat() / (texture?.height ?: 1)
            val viewRatio = viewWidth.toFloat() / viewHeight

            val region: RectF = if (imageRatio < viewRatio) {
                val ratio = imageRatio / viewRatio
                RectF(-1f, ratio, 1f, -ratio)
            } else {
                val ratio = viewRatio / imageRatio
                RectF(-ratio, 1f, ratio, -1f)
            }

            // RectF's top and bottom are passed as frustum top and bottom, so the flipped RectF
            // values stay symmetric about the centre.
            Matrix.frustumM(
                frustumMatrix, 0, region.left,
                region.right, region.bottom, region.top,
                nearPlane,
                farPlane
            )
        }

        /**
         * Null below API 27 or until loading finishes.
         */
        val wallpaperColors: WallpaperColors? get() = colors

        /**
         * Must run on the GL thread; it frees only the texture and leaves the bitmap fields as
         * they are.
         */
        fun release() {
            texture?.run {
                GLES20.glDeleteTextures(textureIds.size, textureIds, 0)
                checkGlError("Destroy picture")
            }
            texture = null
        }
    }

    // follows the device tilt and recentres after staying at the edge for two seconds
    fun onTilt(x: Float, y: Float) {
        // Example: x = 0.2 rad gives sin ≈ 0.199, and dividing by tiltScale 0.45 gives about 0.44.
        val x_s = (sin(x) / 1f)
        val y_s = -(sin(y) / 1f)

        val xTs = x_s / tiltScale
        val yTs = y_s / tiltScale

        val xOld = offset.first
        val yOld = offset.second

        if (!dragging) {
            // Readings within 0.1 of the last accepted offset on both axes are ignored.
            if (abs(xOld - xTs) > 0.1 || abs(yOld - yTs) > 0.1) {
                val dx = (xTs - xOld) / sensitivity
                val dy = (yTs - yOld) / sensitivity
                // With sensitivity 1, the new offset equals the reading. Spring targets stay equal
                // to the offset only when both start aligned, as after an animated reset.
                val nx = xOld + dx
                val ny = yOld + dy

                offset = Pair(nx, ny)

                // Each step is added to tiltXSpring.endValue rather than setting the new absolute offset.
                tiltXSpring.setEndValue(tiltXSpring.endValue + dx)
                tiltYSpring.setEndValue(tiltYSpring.endValue + dy)

                requestRender.invoke()
            }
        }

        // zero is true while both tilt values are below 1.1 in magnitude.
        val zero = !(abs(tiltXSpring.currentValue) >= 1.1f) && !(abs(tiltYSpring.currentValue) >= 1.1f)

        if (!zero) {
            // Recentres once a tilt value has stayed at 1.1 or more for over 2 s since the last
            // in-range reading. With lastMoveTime still 0, the first out-of-range reading
            // recentres at once.
            if (lastMoveTime + 2000 < System.currentTimeMillis()) {
                reset(true)
            }
        } else {
            lastMoveTime = System.currentTimeMillis()
        }
    }

    /**
     * Restarts a listening sensor and clears the stored offset. animate sends the tilt targets to
     * 0. Otherwise a target is pulled into ±0.25 only when the current value lies outside that
     * range; for example, a current value of -0.6 sets the target to -0.25.
     */
    fun reset(animate: Boolean) {
        sensor.apply {
            if (isListening) {
                stop()
                start()
            }
        }

        offset = 0.0 to 0.0

        if (animate) {
            tiltXSpring.setEndValue(0.0)
            tiltYSpring.setEndValue(0.0)
        } else {
            if (tiltXSpring.currentValue < -0.25) {
                tiltXSpring.setEndValue(-0.25)
            } else if (tiltXSpring.currentValue > 0.25) {
                tiltXSpring.setEndValue(0.25)
            }

            if (tiltYSpring.currentValue < -0.25) {
                tiltYSpring.setEndValue(-0.25)
            } else if (tiltYSpring.currentValue > 0.25) {
                tiltYSpring.setEndValue(0.25)
            }
        }
    }

}
