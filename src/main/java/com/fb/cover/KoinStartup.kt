/*
 * Koin start-up callback: given the KoinApplication, it binds the Application as the Android
 * context, then registers the service, app, prefs, view-model and settings modules as one list.
 */
package com.fb.cover

import android.app.Application
import app.di.AppModule
import app.di.PrefsModule
import app.di.ServiceModule
import app.di.SettingsModule
import app.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinStartup(private val application: Application) : (KoinApplication) -> Unit {
    override fun invoke(koinApp: KoinApplication) {
        koinApp.androidContext(application)
        koinApp.modules(listOf(
            ServiceModule.module,
            AppModule.module,
            PrefsModule.module,
            viewModelModule,
            SettingsModule.module
        ))
    }
}
