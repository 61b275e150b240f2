/*
 * Combines seven input flows into one stream of wall UI states, and turns each combined emission
 * into one RenviZaState variant chosen by the migration state. The flows array must be ordered as
 * migration state, recovery credentials, app installed, country flag, target environment, verified
 * app login and registration selected, because values are read by position and cast. Some branches
 * also send one-off wall actions through the view model and clear its signUpStarted flag, so
 * collecting this flow has side effects. Callbacks in the produced states are action objects or
 * method references bound to the same view model.
 */
package migration.wall

import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.AccountRecoveryCredentialsStates
import accountrecovery.AccountRecoveryLoginState
import account.settings.ui.SettingsNavigationHandler
import de.belnoza.belnoza.feature.account.ui.wall.migration.BlockingUiState
import de.belnoza.belnoza.feature.account.ui.wall.migration.DismissMigrationAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.DismissRenviZaAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.HideRenviZaAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.MigrationSourceHandler
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaLaunchAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaMigrateAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaOnMigrationSource
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaOnSignUpSource
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaSignUpAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaSignUpAction2
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaState
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import de.belnoza.belnoza.feature.account.ui.wall.migration.SignUpMigrationSourceHandler
import de.belnoza.belnoza.feature.account.ui.wall.migration.StartMigrationAction
import de.belnoza.belnoza.feature.account.ui.wall.migration.WallAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import wall.migration.BlockingState
import wall.migration.MigrationEnvironment as KlarnaTargetEnvironment
import wall.migration.MigrationState

/**
 * The primary state flow for the migration wall.
 */
internal class RenviZaStateCombiner(
    private val flows: Array<Flow<*>>,
    private val viewModel: RenviZaViewModel
) : Flow<RenviZaState> {

  /**
   * The combined values arrive untyped and are cast by position below.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<RenviZaState>) {
    // combine waits until every flow has emitted once, then reruns this block with the latest
    // value of each whenever any one of them emits. If any flow never emits, no state is produced.
    combine(*flows) { values ->
      val migrationState = values[0] as MigrationState
      val accountRecoveryState = values[1] as AccountRecoveryCredentialsState
      val appInstalled = values[2] as Boolean
      val countryPostApril = values[3] as Boolean
      val klarnaTargetEnvironment = values[4] as KlarnaTargetEnvironment
      val hasVerifiedAppLogin = values[5] as Boolean
      val registrationSelected = values[6] as Boolean
      // Used only by the registration primary actions below.
      val hasAccount = AccountRecoveryCredentialsStates.hasCredentials(accountRecoveryState)

      when (migrationState) {
        MigrationState.None -> {
          // When signUpStarted is set, the wall asks to open the target environment's app and
          // finish, then clears the flag. A later None emission with the flag clear sends only
          // Finish.
          if (viewModel.signUpStarted) {
            viewModel.sendAction(
              WallAction.OpenKlarnaAppAndFinish(
                klarnaTargetEnvironment
              )
            )
            viewModel.signUpStarted = false
          } else {
            viewModel.sendAction(WallAction.Finish)
          }
          // NoRenviZa is still returned after the action, so the collector receives a state for
          // this emission too.
          RenviZaState.NoRenviZa
        }

        is MigrationState.Farewell -> {
          // Farewell reads no fields from the migration state; the UI state only wires the
          // displayed report and the dismiss action.
          RenviZaState.FarewellWall(
            onFarewellDisplayed = viewModel::reportFarewellDisplayed,
            onDismiss = DismissMigrationAction(viewModel),
          )
        }

        is MigrationState.Migration -> {
          val wallVariant = migrationState.wallVariant
          val postMigrationVariant = migrationState.postMigrationVariant
          val isMigrationRequestDelayed = migrationState.isMigrationRequestDelayed
          // The button text depends on countryPostApril, while the title below uses only the two
          // variants.
          val buttonTextRes = RenviZaViewModel.buttonResFor(
            wallVariant,
            postMigrationVariant,
            countryPostApril
          )
          val titleTextRes = RenviZaViewModel.titleResFor(wallVariant, postMigrationVariant)
          // The Migration branch picks one of two fixed description ids by countryPostApril alone,
          // ignoring wallVariant.
          val descriptionRes = if (!countryPostApril) 2131886991 else 2131886999
          // An error text id is set only while the migration request is delayed, otherwise null.
          val errorTextRes = if (isMigrationRequestDelayed) 2131886986 else null

          when (val blockingState = migrationState.blockingState) {
            // Here isMigrating is false while the request is delayed, even after migration was
            // triggered, whereas the dismissible view uses migrationTriggered alone. For example,
            // triggered=true and delayed=true gives false here but true there. No close callback
            // is offered.
            BlockingState.Blocking -> {
              // Blocking view
              RenviZaState.PostApril(
                buttonTextRes = buttonTextRes,
                titleTextRes = titleTextRes,
                descriptionRes = descriptionRes,
                countryInfo = viewModel.getCountryWarningResId(),
                errorTextRes = errorTextRes,
                blockingState = BlockingUiState.Blocking,
                isMigrating = migrationState.migrationTriggered &&
                    !isMigrationRequestDelayed,
                steps = viewModel.createStepState(
                  wallVariant,
                  postMigrationVariant,
                  countryPostApril,
                  registrationSelected
                ),
                email = viewModel.accountCountryCode.value,
                openFaqs = viewModel::openFaqs,
                onPrimaryClicked = StartMigrationAction(viewModel),
                onBackPressed = viewModel::onBlockingBackPressed,
                onMigrateOnSourceSelected = MigrationSourceHandler(viewModel),
                onClose = null,
              )
            }

            is BlockingState.Dismissible -> {
              // Dismissible view; the second variant can't be closed
              val onClose = when (wallVariant.ordinal) {
                // Chosen by ordinal, so reordering the wallVariant enum changes which variants can
                // be closed, and a fourth constant throws.
                0, 2 -> DismissRenviZaAction(viewModel)
                1 -> null
                else -> throw NoWhenBranchMatchedException()
              }
              // A primary click hides the wall and back press runs the migrate action. onClose is
              // dropped while the request is delayed, so even ordinals 0 and 2 get no close
              // callback then.
              RenviZaState.PostApril(
                buttonTextRes = buttonTextRes,
                titleTextRes = titleTextRes,
                descriptionRes = descriptionRes,
                countryInfo = viewModel.getCountryWarningResId(),
                errorTextRes = errorTextRes,
                blockingState = BlockingUiState.Dismissible(blockingState.timeout),
                isMigrating = migrationState.migrationTriggered,
                steps = viewModel.createStepState(
                  wallVariant,
                  postMigrationVariant,
                  countryPostApril,
                  registrationSelected
                ),
                email = viewModel.accountCountryCode.value,
                openFaqs = viewModel::openFaqs,
                onPrimaryClicked = HideRenviZaAction(viewModel),
                onBackPressed = RenviZaMigrateAction(viewModel),
                onMigrateOnSourceSelected = RenviZaOnMigrationSource(viewModel),
                onClose = if (!isMigrationRequestDelayed) onClose else null,
              )
            }
          }
        }

        // Unlike None, a set flag opens the target app over the main activity instead of
        // finishing, and nothing is sent when the flag is clear.
        MigrationState.PostMigration -> {
          if (viewModel.signUpStarted) {
            viewModel.sendAction(WallAction.OpenKlarnaOverMainActivity(klarnaTargetEnvironment))
            viewModel.signUpStarted = false
          }

          // accountId stays null unless the login state is Connected.
          val accountId = AccountRecoveryCredentialsStates.getLoginState(accountRecoveryState)
            .let { (it as? AccountRecoveryLoginState.Connected)?.accountId }
          // isPortrait receives the countryPostApril flag unchanged.
          RenviZaState.PostMigration(
            isPortrait = countryPostApril,
            accountCountryCode = viewModel.accountCountryCode.value,
            accountId = accountId,
            onNewAccount = NewAccountAction(0, viewModel, klarnaTargetEnvironment),
            onOpenFaq = viewModel::openFaqs,
            onLogin = SettingsNavigationHandler(3, viewModel),
          )
        }

        is MigrationState.Registration -> {
          // Registration texts depend on the wall variant alone; countryPostApril and any delay
          // play no part, and errorTextRes is always null below.
          val wallVariant = migrationState.wallVariant
          // the first two variants share button and title texts
          val buttonTextRes = when (wallVariant.ordinal) {
            0, 1 -> 2131886998
            2 -> 2131887016
            else -> throw NoWhenBranchMatchedException()
          }
          val titleTextRes = when (wallVariant.ordinal) {
            0, 1 -> 2131886997
            2 -> 2131887015
            else -> throw NoWhenBranchMatchedException()
          }
          // Unlike the button and title, each of the three variants gets its own description, e.g.
          // ordinal 1 shares ordinal 0's title but not its description.
          val descriptionRes = when (wallVariant.ordinal) {
            0 -> 2131887005
            1 -> 2131886227
            2 -> 2131887020
            else -> throw NoWhenBranchMatchedException()
          }

          // Both registration views take isMigrating from hasVerifiedAppLogin and steps from
          // buildInitialState(wallVariant) rather than createStepState.
          when (val blockingState = migrationState.blockingState) {
            // The primary action captures this emission's hasAccount and appInstalled. A later
            // change in either produces a new state holding a new action object.
            BlockingState.Blocking -> {
              // Blocking view
              RenviZaState.PostApril(
                buttonTextRes = buttonTextRes,
                titleTextRes = titleTextRes,
                descriptionRes = descriptionRes,
                countryInfo = viewModel.getCountryWarningResId(),
                errorTextRes = null,
                blockingState = BlockingUiState.Blocking,
                isMigrating = hasVerifiedAppLogin,
                steps = viewModel.buildInitialState(wallVariant),
                email = viewModel.accountCountryCode.value,
                openFaqs = viewModel::openFaqs,
                onPrimaryClicked = RenviZaSignUpAction2(
                  viewModel,
                  hasAccount,
                  appInstalled
                ),
                onBackPressed = viewModel::onBlockingBackPressed,
                onMigrateOnSourceSelected = SignUpMigrationSourceHandler(viewModel),
                onClose = null,
              )
            }

            is BlockingState.Dismissible -> {
              // Dismissible view; the second variant can't be closed
              val onClose = when (wallVariant.ordinal) {
                // Same ordinal mapping as in the migration branch, with the same dependency on
                // enum order.
                0, 2 -> DismissRenviZaAction(viewModel)
                1 -> null
                else -> throw NoWhenBranchMatchedException()
              }
              // onClose is passed unchanged because this branch reads no delay flag. The primary
              // click uses the launch action and back press the sign-up action.
              RenviZaState.PostApril(
                buttonTextRes = buttonTextRes,
                titleTextRes = titleTextRes,
                descriptionRes = descriptionRes,
                countryInfo = viewModel.getCountryWarningResId(),
                errorTextRes = null,
                blockingState = BlockingUiState.Dismissible(blockingState.timeout),
                isMigrating = hasVerifiedAppLogin,
                steps = viewModel.buildInitialState(wallVariant),
                email = viewModel.accountCountryCode.value,
                openFaqs = viewModel::openFaqs,
                onPrimaryClicked = RenviZaLaunchAction(
                  viewModel,
                  hasAccount,
                  appInstalled
                ),
                onBackPressed = RenviZaSignUpAction(viewModel),
                onMigrateOnSourceSelected = RenviZaOnSignUpSource(viewModel),
                onClose = onClose,
              )
            }
          }
        }
      }
    }.collect(collector)
  }

}
