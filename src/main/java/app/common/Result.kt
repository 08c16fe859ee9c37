/*
 * Stores either a plain value or a Failure wrapping a throwable in one untyped field, which is all
 * the inline class holds at runtime. A result counts as failed only when that field is a Failure.
 */
package app.common

import java.io.Serializable

internal inline class Result<out T> (
    @PublishedApi
    internal val value: Any?
) : Serializable {

    fun isFailure(): Boolean =
        value is Failure

    /**
     * A successful value that is itself a Throwable still returns null here, because only Failure
     * counts.
     */
    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }


    @PublishedApi
    internal class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {

        /**
         * Two Failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean =
            other is Failure && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Failure($exception)"
    }
}
