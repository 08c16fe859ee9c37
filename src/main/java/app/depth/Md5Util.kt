/*
 * Hashes bytes with MD5 and returns the 32-character uppercase hex digest as bytes, or null when
 * the input is null or the MD5 algorithm is unavailable.
 */
package app.depth

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object Md5Util {
    internal fun md5Hex(input: ByteArray?): ByteArray? {
        if (input != null) {
            try {
                // MessageDigestのインスタンスを生成してからbyteArrayを渡し、ハッシュ計算を行う
                val md5 = MessageDigest.getInstance("MD5").digest(input)

                // 1バイトごとに、0～f形式にStringBufferを使って作成していく
                var result = ""
                for (b in md5) {
                    val buf = StringBuffer()
                    // The shift and mask turn a signed byte into its high nibble: 0xAB (-85) gives
                    // 0xA, then 'a', uppercased to 'A', and the low nibble gives 'B'.
                    val i = (b.toInt() ushr 4) and 0x0f
                    buf.append(if (i in 0..9) ('0' + i).toChar() else ('a' + (i - 10)).toChar())
                    val j = b.toInt() and 0x0f
                    buf.append(if (j in 0..9) ('0' + j).toChar() else ('a' + (j - 10)).toChar())
                    result += buf.toString().uppercase(Locale.getDefault())
                }
                return result.toByteArray()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

        }
        return null
    }
}
