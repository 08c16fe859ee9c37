package com.fb.cover

import android.app.Application
import org.koin.core.context.startKoin

/** The app's Application: starts Koin with the project's modules. */
class CoverApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Koin starts before any activity or service is created, so their injections can resolve.
        startKoin { KoinStartup(this@CoverApp).invoke(this) }
    }
}
