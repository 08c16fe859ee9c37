/*
 * Holds two values that can be serialized, compares them by value, and prints them as "(first,
 * second)".
 */
package app.common

import java.io.Serializable

internal class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    override fun toString(): String {
        return "($first, $second)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        return (other is Pair<*, *>) && first == other.first && second == other.second
    }

    override fun hashCode(): Int {
        // Example: hashes 2 and 3 give 2*31+3 = 65; a null part adds 0.
        var r = if (first != null) first.hashCode() * 31 else 0
        r += if (second != null) second.hashCode() else 0
        return r
    }
}
