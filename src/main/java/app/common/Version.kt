/*
 * A three-part version, each part in 0..255. The parts are packed into one int as major<<16 +
 * minor<<8 + patch, so ordering, equality and hashing all use that one number.
 */
package app.common

internal class Version(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<Version> {
    companion object {
        val CURRENT = Version(1, 3, 71)
    }

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * Example: 1.3.71 packs to 65536 + 768 + 71 = 66375.
     */
    private val packedVersion = (major shl 16) + (minor shl 8) + patch

    /**
     * The 0..255 bound keeps this difference from overflowing, so its sign gives the order.
     */
    override fun compareTo(other: Version): Int = packedVersion - other.packedVersion

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val version = other as? Version ?: return false
        return packedVersion == version.packedVersion
    }

    override fun hashCode(): Int {
        return packedVersion
    }

    override fun toString() = "$major.$minor.$patch"
}
