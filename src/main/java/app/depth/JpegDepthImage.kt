/*
 * Wraps JPEG bytes and builds a color JPEG that carries a depth map in XMP. When the bytes begin
 * with the SOI marker, the constructor walks the marker segments through JPEGUtils. It looks for
 * the first segment whose bytes from offset 4 match the EXIF header, then measures the data after
 * the last segment. fromBitmaps encodes both bitmaps as JPEG and puts the Base64 depth JPEG into
 * an extended-XMP packet, which it hashes. It then appends three APP1 blocks to the color JPEG and
 * passes the result, xmpExtendedHeader and the hash to JPEGUtils.replace before wrapping it.
 */
package app.depth

import android.graphics.Bitmap
import android.util.Base64
import jpeg.util.JPEGUtils
import java.util.Arrays

class JpegDepthImage(raw: ByteArray) {
    var rawData: ByteArray = raw
        private set

    init {
        // Input shorter than two bytes, or not starting with SOI, skips the scan entirely and
        // leaves rawData as given.
        if (ByteUtils.matchesAt(this.rawData, JpegMarkers.jpegSoi, 0)) {
            var exifFound = false
            for (markerPos in JPEGUtils.getMarkerPositions(this.rawData)) {
                val segment = JPEGUtils.getSegment(this.rawData, markerPos)
                // the EXIF header follows the marker and length bytes
                if (ByteUtils.matchesAt(segment, JpegMarkers.exifHeader, 4)) {
                    JPEGUtils.getBlock(this.rawData, markerPos)
                    exifFound = true
                    // Stops at the first match, so later segments with the same header are not
                    // visited.
                    break
                }
            }
            if (!exifFound) {
                System.err.println("JPEGUtils.getEXIFBlock(): No EXIF-block found!")
            }
            JPEGUtils.getXMPBlock(this.rawData)
            JPEGUtils.getExtendedXMPBlockContent(this.rawData)

            // for xmp
            val xmpStartList = JPEGUtils.getMarkerPositions(this.rawData)
            // Guards the index below, since an empty marker list would otherwise read position -1.
            if (xmpStartList.isNotEmpty()) {
                // data after the last marker segment
                val xmpLength =
                    (0xff and this.rawData[xmpStartList[xmpStartList.size - 1] + 2].toInt()) * 256 + (0xff and this.rawData[xmpStartList[xmpStartList.size - 1] + 3].toInt())
                Arrays.copyOfRange(
                    this.rawData,
                    xmpStartList[xmpStartList.size - 1] + 2 + xmpLength,
                    this.rawData.size
                )
            }
        }
    }

    companion object {
        fun fromBitmaps(color: Bitmap, depth: Bitmap): JpegDepthImage {
            val colorImg = JPEGUtils.toJpeg(color)
            val depthImg = JPEGUtils.toJpeg(depth)
            val xmp =
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n    <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n        <rdf:Description xmpNote:HasExtendedXMP=\"4426F3E543DD2D4898C5A40E3AF5726C\" rdf:about=\"\"\n            xmlns:GFocus=\"http://ns.google.com/photos/1.0/focus/\"\n            xmlns:GImage=\"http://ns.google.com/photos/1.0/image/\"\n            xmlns:GDepth=\"http://ns.google.com/photos/1.0/depthmap/\"\n            xmlns:xmpNote=\"http://ns.adobe.com/xmp/note/\"\n            GDepth:Format=\"RangeInverse\"\n            GDepth:Mime=\"image/jpeg\"\n            GFocus:BlurAtInfinity=\"0.5\"\n            GFocus:FocalDistance=\"10.0\"\n            GFocus:FocalPointX=\"0.5\"\n            GFocus:FocalPointY=\"0.5\"\n            GDepth:Near=\"5.0\"\n            GDepth:Far=\"20.0\"\n            />\n    </rdf:RDF>\n</x:xmpmeta>"
            val xmpBytes = xmp.toByteArray()
            val extendedXmp =
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n    <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n        <rdf:Description rdf:about=\"\"\n            xmlns:GFocus=\"http://ns.google.com/photos/1.0/focus/\"\n            xmlns:GImage=\"http://ns.google.com/photos/1.0/image/\"\n            xmlns:GDepth=\"http://ns.google.com/photos/1.0/depthmap/\"\n            xmlns:xmpNote=\"http://ns.adobe.com/xmp/note/\"\n            GDepth:Data=\"\"\n            />\n    </rdf:RDF>\n</x:xmpmeta>"
            val extendedXmpBytes = extendedXmp.toByteArray()

            // NO_WRAP keeps the Base64 text free of line breaks, so it stays one run inside the
            // XML attribute. The hash on the next line must follow this step because it covers the
            // filled-in packet.
            val data: ByteArray = JPEGUtils.replace(extendedXmpBytes, JpegMarkers.depthHeader, Base64.encode(depthImg, Base64.NO_WRAP))
            val dataMd5 = Md5Util.md5Hex(data)
            // The EXIF block is created with no payload.
            var result = ByteUtils.concat(colorImg, JPEGUtils.createApp1Block(null, "EXIF"))
            result = ByteUtils.concat(result, JPEGUtils.createApp1Block(xmpBytes, "StandardXMP"))
            result = ByteUtils.concat(result, JPEGUtils.createApp1Block(data, "ExtendedXMP"))
            val out = JPEGUtils.replace(result, JpegMarkers.xmpExtendedHeader, dataMd5)

            return JpegDepthImage(out)
        }
    }
}
