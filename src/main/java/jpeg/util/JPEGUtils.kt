package jpeg.util

import android.graphics.Bitmap
import app.depth.ByteUtils
import app.depth.JpegMarkers
import app.depth.Md5Util
import app.util.toJpegBytes
import java.util.Arrays

/**
 * APP1 blocks of a JPEG: found, read and built for JpegDepthImage (EXIF, standard and extended XMP).
 */
object JPEGUtils {
    // An APP1 segment holds at most 65535 bytes after its marker, the two length bytes included.
    private const val MAX_SEGMENT = 65535

    /** Offsets of every APP1 marker (0xff, 0xe1) in data. */
    fun getMarkerPositions(data: ByteArray): List<Int> =
        (0 until data.size - 3).filter { ByteUtils.matchesAt(data, JpegMarkers.app1Marker, it) }

    /** The whole segment at pos: marker, length bytes and content. */
    fun getSegment(data: ByteArray, pos: Int): ByteArray =
        Arrays.copyOfRange(data, pos, minOf(data.size, pos + 2 + segmentLength(data, pos)))

    /** The content of the segment at pos, after its marker and length bytes. */
    fun getBlock(data: ByteArray, pos: Int): ByteArray =
        Arrays.copyOfRange(data, pos + 4, minOf(data.size, pos + 2 + segmentLength(data, pos)))

    /** The standard XMP packet, or null when there is none. */
    fun getXMPBlock(data: ByteArray): ByteArray? {
        // The first APP1 block whose content starts with xmpHeader wins. That header is cut off.
        for (pos in getMarkerPositions(data)) {
            val block = getBlock(data, pos)
            if (ByteUtils.matchesAt(block, JpegMarkers.xmpHeader, 0)) {
                return Arrays.copyOfRange(block, JpegMarkers.xmpHeader.size, block.size)
            }
        }
        return null
    }

    /** The extended XMP chunks joined in file order, without their headers; null when there are none. */
    fun getExtendedXMPBlockContent(data: ByteArray): ByteArray? {
        var content: ByteArray? = null
        // namespace, 32 bytes GUID, 4 bytes full length, 4 bytes offset
        val header = JpegMarkers.xmpNamespace.size + 32 + 4 + 4
        for (pos in getMarkerPositions(data)) {
            val block = getBlock(data, pos)
            if (block.size >= header && ByteUtils.matchesAt(block, JpegMarkers.xmpNamespace, 0)) {
                // Chunks are joined in file order. Their offset fields are not read.
                content = ByteUtils.concat(content, Arrays.copyOfRange(block, header, block.size))
            }
        }
        // Null when no block matched the namespace.
        return content
    }

    fun toJpeg(bitmap: Bitmap): ByteArray = bitmap.toJpegBytes()

    /** Sets the quoted value of the first `key="…"` in src to value. */
    fun replace(src: ByteArray?, key: ByteArray, value: ByteArray?): ByteArray {
        // A null source gives an empty array.
        if (src == null) return ByteArray(0)
        // When the key is missing, or longer than src, src itself comes back.
        val keyPos = (0..src.size - key.size).firstOrNull { ByteUtils.matchesAt(src, key, it) } ?: return src
        // Skips the key and the two bytes after it, taken to be =". A key of 8 bytes at 10 gives a
        // value start of 20.
        val start = keyPos + key.size + 2
        var end = start
        // With no closing quote, end reaches src.size, and everything after start is replaced.
        while (end < src.size && src[end] != '"'.code.toByte()) end++
        return ByteUtils.concat(ByteUtils.concat(Arrays.copyOfRange(src, 0, start), value),
            Arrays.copyOfRange(src, end, src.size))!!
    }

    /** APP1 block(s) of the given kind ("EXIF", "StandardXMP" or "ExtendedXMP") around payload. */
    fun createApp1Block(payload: ByteArray?, kind: String): ByteArray {
        // A null payload is treated as empty.
        val data = payload ?: ByteArray(0)
        // Any kind other than "EXIF" or "ExtendedXMP" gets the XMP header.
        if (kind != "ExtendedXMP") {
            val header = if (kind == "EXIF") JpegMarkers.exifHeader else JpegMarkers.xmpHeader
            // One segment only, so header plus payload must stay within 65533 bytes for the two
            // length bytes to hold it.
            return segment(ByteUtils.concat(header, data)!!)
        }
        // Each chunk repeats the GUID (MD5 of the whole payload), the full length and its offset.
        val head = ByteUtils.concat(JpegMarkers.xmpNamespace, Md5Util.md5Hex(data))!!
        // 65535, minus 2 length bytes, minus head, minus 8 info bytes. A 70-byte head leaves 65455
        // bytes per chunk.
        val chunkSize = MAX_SEGMENT - 2 - head.size - 8
        var result = ByteArray(0)
        var offset = 0
        // do-while, so an empty payload still gives one segment with an empty chunk.
        do {
            val chunk = Arrays.copyOfRange(data, offset, minOf(data.size, offset + chunkSize))
            // These are the 8 info bytes that chunkSize counts. Every chunk repeats the full
            // length.
            val info = ByteUtils.concat(ByteUtils.intToBytes(data.size), ByteUtils.intToBytes(offset))
            result = ByteUtils.concat(result, segment(ByteUtils.concat(ByteUtils.concat(head, info), chunk)!!))!!
            // 150000 bytes with a 65455-byte chunk gives offsets 0, 65455 and 130910, so three
            // segments.
            offset += chunkSize
        } while (offset < data.size)
        return result
    }

    private fun segment(content: ByteArray): ByteArray {
        val length = content.size + 2
        // Big-endian, counting the two length bytes themselves. 100 bytes of content gives length
        // 102, written as 0x00 0x66.
        val lengthBytes = byteArrayOf((length shr 8).toByte(), length.toByte())
        return ByteUtils.concat(ByteUtils.concat(JpegMarkers.app1Marker, lengthBytes), content)!!
    }

    /**
     * The length counts its own two bytes, so the segment ends at pos + 2 + length. It is 0 when
     * the length bytes would run past data.
     */
    private fun segmentLength(data: ByteArray, pos: Int): Int =
        if (pos + 3 < data.size) (0xff and data[pos + 2].toInt()) * 256 + (0xff and data[pos + 3].toInt()) else 0
}
