/*
 * Turns each emitted target environment into whether that environment's package is installed,
 * using the view model's installation checker. flatMapLatest cancels a check still running when a
 * newer environment arrives.
 */
package migration.wall

import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import wall.migration.MigrationEnvironment as KlarnaTargetEnvironment

/**
 * Checks if the app with the package of the latest target environment is installed.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<KlarnaTargetEnvironment>.flatMapPackageInstalled(viewModel: RenviZaViewModel) =
  flatMapLatest { environment ->
    val checker = viewModel.appInstallationStatusChecker
    val packageName = environment.packageName
    flow {
      // Emits exactly one Boolean per environment, and flowOn runs the check on the IO dispatcher.
      emit(checker.isInstalled(packageName))
    }.flowOn(Dispatchers.IO)
  }
