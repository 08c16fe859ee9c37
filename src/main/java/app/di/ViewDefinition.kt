/*
 * Builds a CollectionsViewModel by resolving its ImageRepository from the given Koin scope; the
 * two-argument function shape lets it serve as a definition lambda.
 */
package app.di

import app.ui.CollectionsViewModel
import app.wallpaper.data.ImageRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewDefinition : Function2<Scope, DefinitionParameters, CollectionsViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters): CollectionsViewModel {
        val get: ImageRepository = scope.get()

        return CollectionsViewModel(get)
    }
}
