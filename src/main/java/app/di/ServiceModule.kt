/*
 * Provides a new ConnectivityHelper on every lookup, built from one injected dependency.
 */
package app.di

import app.ui.gesture.ConnectivityHelper
import org.koin.dsl.module

object ServiceModule {
    val module = module {
        factory {
            ConnectivityHelper(get())
        }
    }
}
