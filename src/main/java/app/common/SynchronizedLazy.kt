/*
 * Computes a value once on first access and then caches it, using double-checked locking. A
 * volatile read returns a cached value without taking the lock. Only while the sentinel is still
 * there does a caller take the lock, check again, and run the initializer. The lock is the
 * instance itself unless one is passed in.
 */
package app.common

import java.io.Serializable

internal class SynchronizedLazy<out T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    // Holds the sentinel until the initializer has run
    @Volatile
    private var _value: Any? = UninitializedValue
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Another thread may have finished setting the value between the first read and taking
            // the lock; the second check stops the initializer from running twice.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer after success lets what it captured be freed. If it
                    // throws, _value keeps the sentinel and the next access tries again.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    /**
     * Never forces initialization; it reads the field first.
     */
    override fun toString(): String = if (_value !== UninitializedValue) value.toString() else "Lazy value not initialized yet."
}
private object UninitializedValue
