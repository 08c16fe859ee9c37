package common.ext

import app.depth.ByteUtils
import app.depth.JpegMarkers
import jpeg.util.JPEGUtils

/**
 * The Base64 depth map (GDepth:Data) of a JPEG's extended XMP, as JpegDepthImage.fromBitmaps writes
 * it; null when the bytes are no JPEG or carry no depth map.
 */
fun extractDepthMap(image: ByteArray?): String? {
    // Bytes without the JPEG start marker never reach the XMP lookup.
    if (image == null || !ByteUtils.matchesAt(image, JpegMarkers.jpegSoi, 0)) return null
    val xmp = String(JPEGUtils.getExtendedXMPBlockContent(image) ?: return null)
    val key = String(JpegMarkers.depthHeader) + "=\""
    val start = xmp.indexOf(key)
    if (start < 0) return null
    val end = xmp.indexOf('"', start + key.length)
    // An empty value or a missing closing quote gives null.
    return if (end > start + key.length) xmp.substring(start + key.length, end) else null
}
