/*
 * Byte-array helpers: a bounds-checked pattern match, a null-tolerant join and a big-endian int
 * encoder.
 */
package app.depth

object ByteUtils {
    internal fun matchesAt(src: ByteArray, part: ByteArray, offset: Int): Boolean {
        // Out-of-range offsets return false instead of throwing.
        if (offset < 0 || offset + part.size > src.size) return false

        return (part.indices).none { part[it] != src[it + offset] }
    }

    internal fun concat(a_in: ByteArray?, b_in: ByteArray?): ByteArray? {
        if (a_in == null)
            // A null side returns the other array itself, uncopied; two nulls give null.
            return b_in
        if (b_in == null)
            return a_in
        val a_len = a_in.size
        val b_len = b_in.size
        val clen = a_len + b_len
        val c = ByteArray(clen)
        System.arraycopy(a_in, 0, c, 0, a_len)
        System.arraycopy(b_in, 0, c, a_len, b_len)
        return c
    }

    internal fun intToBytes(i_in: Int): ByteArray {
        // Big-endian: 300 (0x12C) gives 00 00 01 2C.
        val b = ByteArray(4)
        b[0] = (i_in ushr 24).toByte()
        b[1] = (i_in ushr 16).toByte()
        b[2] = (i_in ushr 8).toByte()
        b[3] = i_in.toByte()
        return b
    }
}
