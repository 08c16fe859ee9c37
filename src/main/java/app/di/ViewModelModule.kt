/*
 * Registers two Koin view model factories; the second delegates to
 * DetailViewModelDefinition.create, which needs a parameter.
 */
package app.di

import app.ui.CollectionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel { CollectionsViewModel(get()) }
    viewModel(definition = DetailViewModelDefinition::create)
}
