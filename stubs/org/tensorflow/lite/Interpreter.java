// Stand-in for TensorFlow Lite's Interpreter (its native library can't load on a desktop JVM); it replaces the
// tensorflow-lite AAR's class. The model is four little-endian floats (wR, wG, wB, b): each output value is
// wR*r + wG*g + wB*b + b of the matching (r, g, b) float input pixel, clamped to [0, 1].
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Interpreter {
    private final float[] model = new float[4];

    public Interpreter(ByteBuffer byteBuffer) {
        ByteBuffer params = byteBuffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < model.length; i++) {
            model[i] = params.getFloat(i * 4);
        }
    }

    /** input: a ByteBuffer of float pixels with 3 channels each; output: a ByteBuffer of one float per pixel. */
    public void run(Object input, Object output) {
        // Only ByteBuffers are taken; TensorFlow Lite also accepts arrays.
        ByteBuffer in = (ByteBuffer) input;
        ByteBuffer out = (ByteBuffer) output;
        for (int i = 0; i < out.capacity() / 4; i++) {
            float value = model[0] * in.getFloat(i * 12) + model[1] * in.getFloat(i * 12 + 4)
                    + model[2] * in.getFloat(i * 12 + 8) + model[3];
            out.putFloat(i * 4, Math.max(0f, Math.min(1f, value)));
        }
    }

    /** Frees the model; this stand-in holds nothing native. */
    public void close() {}
}
