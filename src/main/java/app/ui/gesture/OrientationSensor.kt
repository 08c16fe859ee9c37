/*
 * Reports device rotation relative to a reference orientation using the rotation-vector sensor.
 * start and stop toggle the listener registration, at a rate derived from sampleRate. The first
 * reading after start becomes the reference. Each later reading is turned into a rotation matrix
 * and compared with that reference, and the listener receives three angle changes in radians. stop
 * clears the reference, so the next start sets a new one.
 */
package app.ui.gesture

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.widget.Toast
import com.fb.organi.R

class OrientationSensor(
    context: Context,
    private val callback: OrientationListener,
    private val sampleRate: Int
) : SensorEventListener {

    fun interface OrientationListener {
        fun onAngleChanged(rad: FloatArray)
    }

    private var listening = false
    val isListening get() = listening

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * Null on devices without this sensor, in which case init shows an error toast.
     */
    private val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

    init {
        if (rotationSensor == null)
            Toast.makeText(
                context,
                context.getText(R.string.toast_sensor_error),
                Toast.LENGTH_LONG
            ).show()
    }

    fun start() {
        if (listening) return
        listening = true
        // The period is in microseconds: a sampleRate of 50 gives 1000000 / 50 = 20000 µs between
        // events, and a sampleRate of zero throws on the division.
        sensorManager.registerListener(this, rotationSensor, 1000000 / sampleRate)
    }

    fun stop() {
        if (!listening) return
        listening = false
        try {
            sensorManager.unregisterListener(this)
        } catch (ignored: Exception) {
        }
        lastRotationFloats = null
    }

    private var lastRotationFloats: FloatArray? = null

    override fun onSensorChanged(event: SensorEvent) {
        val rotationFloats = FloatArray(9).apply {
            SensorManager.getRotationMatrixFromVector(this, event.values)
        }
        // Angles are measured against the first rotation received after start().
        lastRotationFloats?.let { last ->
            val orientation = FloatArray(3).apply {
                SensorManager.getAngleChange(this, rotationFloats, last)
            }
            callback.onAngleChanged(orientation)
        } ?: kotlin.run {
            lastRotationFloats = rotationFloats
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
}
