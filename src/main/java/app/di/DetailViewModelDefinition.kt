/*
 * Builds the wallpapers view model for Koin, taking the collection id from the first definition
 * parameter and the repository and Application from the scope.
 */
package app.di

import android.app.Application
import app.wallpaper.data.ImageRepository
import app.collection.ui.WallpapersViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DetailViewModelDefinition {

    fun create(scope: Scope, params: DefinitionParameters): WallpapersViewModel {
        val (collectionId: String) = params
        val repository = scope.get<ImageRepository>()
        val application = scope.get<Application>()
        return WallpapersViewModel(collectionId, repository, application)
    }

}
