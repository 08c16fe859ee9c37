/*
 * Holds a value and pushes each non-null assignment into a BehaviorSubject, so new subscribers
 * first receive the latest non-null value.
 */
package app.rx.state

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class StateHolder<T : Any>(default: T? = null) {

    var value: T? = default
        set(value) {
            field = value
            // Null is stored but not emitted, because Rx subjects reject null; observers keep the
            // last non-null value.
            if (value != null) subject.onNext(value)
        }
    private val subject: BehaviorSubject<T> = if (default == null) {
        BehaviorSubject.create()
    } else {
        BehaviorSubject.createDefault(default)
    }

    fun accept(value: T?) {
        this.value = value
    }

    fun observe(): Observable<T> = asObservable()

    fun asObservable(): Observable<T> = subject.share()
}
