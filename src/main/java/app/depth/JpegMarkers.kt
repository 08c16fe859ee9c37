/*
 * Byte patterns for JPEG parsing and depth-image assembly, each written with toByte() because
 * values from 0x80 up do not fit Kotlin's signed Byte literals. JpegDepthImage tests jpegSoi at
 * offset 0 of the raw data and exifHeader at offset 4 of each segment. It also passes
 * xmpExtendedHeader and depthHeader to JPEGUtils.replace.
 */
package app.depth

internal object JpegMarkers {
    // 0xff, 0xd8
    val jpegSoi = byteArrayOf(0xff.toByte(), 0xd8.toByte())
    val app1Marker = byteArrayOf(0xff.toByte(), 0xe1.toByte())
    /**
     * Six bytes long, so a segment needs at least 10 bytes for matchesAt to compare it at offset
     * 4; shorter segments simply fail the match.
     */
    val exifHeader = byteArrayOf(
        0x45.toByte(),
        0x78.toByte(),
        0x69.toByte(),
        0x66.toByte(),
        0x00.toByte(),
        0x00.toByte()
    )
    /**
     * Ends in a 0x00 byte, as does xmpNamespace, so any comparison against it includes that
     * terminator.
     */
    val xmpHeader = byteArrayOf(
        0x68.toByte(),
        0x74.toByte(),
        0x74.toByte(),
        0x70.toByte(),
        0x3a.toByte(),
        0x2f.toByte(),
        0x2f.toByte(),
        0x6e.toByte(),
        0x73.toByte(),
        0x2e.toByte(),
        0x61.toByte(),
        0x64.toByte(),
        0x6f.toByte(),
        0x62.toByte(),
        0x65.toByte(),
        0x2e.toByte(),
        0x63.toByte(),
        0x6f.toByte(),
        0x6d.toByte(),
        0x2f.toByte(),
        0x78.toByte(),
        0x61.toByte(),
        0x70.toByte(),
        0x2f.toByte(),
        0x31.toByte(),
        0x2e.toByte(),
        0x30.toByte(),
        0x2f.toByte(),
        0x00.toByte()
    )
    val xmpNamespace = byteArrayOf(
        0x68.toByte(),
        0x74.toByte(),
        0x74.toByte(),
        0x70.toByte(),
        0x3a.toByte(),
        0x2f.toByte(),
        0x2f.toByte(),
        0x6e.toByte(),
        0x73.toByte(),
        0x2e.toByte(),
        0x61.toByte(),
        0x64.toByte(),
        0x6f.toByte(),
        0x62.toByte(),
        0x65.toByte(),
        0x2e.toByte(),
        0x63.toByte(),
        0x6f.toByte(),
        0x6d.toByte(),
        0x2f.toByte(),
        0x78.toByte(),
        0x6d.toByte(),
        0x70.toByte(),
        0x2f.toByte(),
        0x65.toByte(),
        0x78.toByte(),
        0x74.toByte(),
        0x65.toByte(),
        0x6e.toByte(),
        0x73.toByte(),
        0x69.toByte(),
        0x6f.toByte(),
        0x6e.toByte(),
        0x2f.toByte(),
        0x00.toByte()
    )
    /**
     * Twenty-two bytes long, set against the 32-byte MD5 hex string passed with it to
     * JPEGUtils.replace.
     */
    val xmpExtendedHeader = byteArrayOf(
        0x78.toByte(),
        0x6d.toByte(),
        0x70.toByte(),
        0x4e.toByte(),
        0x6f.toByte(),
        0x74.toByte(),
        0x65.toByte(),
        0x3a.toByte(),
        0x48.toByte(),
        0x61.toByte(),
        0x73.toByte(),
        0x45.toByte(),
        0x78.toByte(),
        0x74.toByte(),
        0x65.toByte(),
        0x6e.toByte(),
        0x64.toByte(),
        0x65.toByte(),
        0x64.toByte(),
        0x58.toByte(),
        0x4d.toByte(),
        0x50.toByte()
    )
    /**
     * Eleven bytes long, passed in the same call as the Base64 text of the depth JPEG.
     */
    val depthHeader = byteArrayOf(
        0x47.toByte(),
        0x44.toByte(),
        0x65.toByte(),
        0x70.toByte(),
        0x74.toByte(),
        0x68.toByte(),
        0x3a.toByte(),
        0x44.toByte(),
        0x61.toByte(),
        0x74.toByte(),
        0x61.toByte()
    )
}
