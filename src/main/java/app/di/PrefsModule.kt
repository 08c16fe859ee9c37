/*
 * Exposes typed preference entries from one shared preferences store through Koin, each bound
 * under a string qualifier. The store is a singleton, while every entry is a factory, so each
 * lookup returns a new preference object over the same stored key. Callers must pair the qualifier
 * with the matching value type.
 */
package app.di

import android.content.Context
import com.afollestad.rxkprefs.RxkPrefs
import com.afollestad.rxkprefs.rxkPrefs
import org.koin.core.qualifier.named
import org.koin.dsl.module

object PrefsModule {

    val module = module {

        single {
            // The Context passed here must be bound by another loaded module.
            rxkPrefs(get<Context>(), "shared_prefs")
        }
        factory(qualifier = named("test")) {
            get<RxkPrefs>().boolean("test", false)
        }
        factory(qualifier = named("timestamp_inter")) {
            get<RxkPrefs>().long("timestamp_inter", 0)
        }
        factory(qualifier = named("effects_locked")) {
            get<RxkPrefs>().boolean("effects_locked", false)
        }
        // Home and lock-screen groups mirror each other with the same defaults (range 79, distance
        // 5, dim and blur 0, gray 0f); only the key suffix differs.
        factory(qualifier = named("range_home")) {
            get<RxkPrefs>().integer("range_home", 79)
        }
        factory(qualifier = named("distance_home")) {
            get<RxkPrefs>().integer("distance_home", 5)
        }
        factory(qualifier = named("dim_home")) {
            get<RxkPrefs>().integer("dim_home", 0)
        }
        factory(qualifier = named("blur_home")) {
            get<RxkPrefs>().integer("blur_home", 0)
        }
        factory(qualifier = named("gray_home")) {
            // Gray is stored as a float, unlike the integer values beside it, so it must be
            // requested as a float preference.
            get<RxkPrefs>().float("gray_home", 0f)
        }
        factory(qualifier = named("range_lock_screen")) {
            get<RxkPrefs>().integer("range_lock_screen", 79)
        }
        factory(qualifier = named("distance_lock_screen")) {
            get<RxkPrefs>().integer("distance_lock_screen", 5)
        }
        factory(qualifier = named("dim_lock_screen")) {
            get<RxkPrefs>().integer("dim_lock_screen", 0)
        }
        factory(qualifier = named("blur_lock_screen")) {
            get<RxkPrefs>().integer("blur_lock_screen", 0)
        }
        factory(qualifier = named("gray_lock_screen")) {
            get<RxkPrefs>().float("gray_lock_screen", 0f)
        }
        factory(qualifier = named("scroll_enabled")) {
            // This and the next two toggles default to true, so an unset key reads as enabled.
            get<RxkPrefs>().boolean("scroll_enabled", true)
        }
        factory(qualifier = named("battery_saver")) {
            get<RxkPrefs>().boolean("battery_saver", true)
        }
        factory(qualifier = named("screen_transitions")) {
            get<RxkPrefs>().boolean("screen_transitions", true)
        }

        factory(qualifier = named("cur_token")) {
            get<RxkPrefs>().string("cur_token", "")
        }
    }

}
