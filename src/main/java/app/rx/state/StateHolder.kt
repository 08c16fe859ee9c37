package app.rx.state

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class StateHolder<T : Any>(default: T? = null) {

    private var value: T? = default
    /**
     * With no default the subject starts empty, so subscribers wait for the first non-null value.
     */
    private val subject: BehaviorSubject<T> = if (default == null) {
        BehaviorSubject.create()
    } else {
        BehaviorSubject.createDefault(default)
    }

    fun setValue(value: T?) {
        this.value = value
        // A null value updates the stored field but is never emitted.
        if (value != null) subject.onNext(value)
    }

    fun asObservable(): Observable<T> = subject.share()
}
