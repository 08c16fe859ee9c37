/*
 * Binds AboutFragment as a Fragment under the set_about qualifier, creating a new instance per
 * lookup.
 */
package app.di

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.named
import org.koin.dsl.module
import settings.about.AboutFragment

object SettingsModule {
    val module = module {
        factory<Fragment>(qualifier = named("set_about")) { AboutFragment() }
    }
}
