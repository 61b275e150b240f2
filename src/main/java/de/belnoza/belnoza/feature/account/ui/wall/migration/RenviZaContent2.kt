/*
 * Draws the migration wall for an activity by collecting its view model's UI state and picking one
 * composable per state and style. A RenviZa state is dispatched on its style. Stepper unpacks its
 * step and card fields into RenviZaScreen, while Visual and VisualClassic pass the style object
 * whole to RenviZaVisual and RenviZaScaffold. PostRenviZa and FarewellWall states go to
 * PostRenviZaScreen and ShutdownDialog. The activity supplies both the view model and the
 * displaySource that most launch callbacks receive.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import renviza.PostRenviZaScreen
import shutdown.ShutdownDialog

/**
 * Holds the activity for its view model and displaySource; it keeps no UI state of its own.
 */
class RenviZaContent2(private val activity: RenviZaActivity) {
    @Composable
    operator fun invoke() {
        // The view model belongs to the activity, so it outlives recompositions of this
        // composable, and each new uiState emission redraws the chosen screen.
        val viewModel = activity.viewModel
        // Nothing is shown until the view model emits its first state.
        val wallState = viewModel.uiState.collectAsState(RenviZaUiState.NoRenviZa).value
        // Any other state, including the initial NoRenviZa, renders nothing here.
        if (wallState is RenviZaUiState.RenviZa) {
            // The style is read once into a local, so each type check below and its branch act on
            // the same value.
            val style = wallState.style
            // A style other than these three leaves a RenviZa state rendering nothing.
            if (style is RenviZaStyle.Stepper) {
                RenviZaScreen(
                    wallState.title,
                    wallState.description,
                    wallState.ctaButtonTitle,
                    wallState.legalTextTitle,
                    wallState.showProgress,
                    wallState.blockingState,
                    style.includeBlockingInfoInDescription,
                    style.displayHorizontalCardAnimation,
                    style.cardVisuals,
                    style.firstStep,
                    style.secondStep,
                    wallState.onCtaClick,
                    wallState.onDismiss,
                    {
                        // onLaunch is wrapped so that the activity's displaySource is supplied
                        // here rather than by the screen, which only gets a no-argument callback.
                        wallState.onLaunch(activity.displaySource)
                    },
                    wallState.onOpenFaq,
                    wallState.onRemindMeLater,
                )
            } else if (style is RenviZaStyle.Visual) {
                // Unlike Stepper, the Visual style is passed whole along with visualDetail, rather
                // than being unpacked field by field.
                RenviZaVisual(
                    wallState.title,
                    wallState.description,
                    wallState.ctaButtonTitle,
                    wallState.legalTextTitle,
                    wallState.visualDetail,
                    wallState.showProgress,
                    wallState.blockingState,
                    style,
                    wallState.onCtaClick,
                    wallState.onDismiss,
                    {
                        wallState.onLaunch(activity.displaySource)
                    },
                    wallState.onOpenFaq,
                    wallState.onRemindMeLater,
                )
            } else if (style is RenviZaStyle.VisualClassic) {
                // Unlike the other two branches, the classic scaffold also gets classicDetail and
                // gets no onRemindMeLater callback.
                RenviZaScaffold(
                    wallState.title,
                    wallState.description,
                    wallState.ctaButtonTitle,
                    wallState.legalTextTitle,
                    wallState.visualDetail,
                    wallState.showProgress,
                    wallState.blockingState,
                    style,
                    wallState.classicDetail,
                    wallState.onCtaClick,
                    wallState.onDismiss,
                    {
                        wallState.onLaunch(activity.displaySource)
                    },
                    wallState.onOpenFaq,
                )
            }
        } else {
            // The nested ifs act as a chain of type checks, and a state matching none of them
            // draws nothing.
            if (wallState is RenviZaUiState.PostRenviZa) {
                PostRenviZaScreen(
                    wallState.isNewAppInstalled,
                    wallState.accountId,
                    wallState.email,
                    wallState.onOpenNewApp,
                    wallState.onOpenFaq,
                    {
                        wallState.onLaunch(activity.displaySource)
                    },
                )
            } else {
                if (wallState is RenviZaUiState.FarewellWall) {
                    // Only this branch passes onLaunch straight through, so ShutdownDialog invokes
                    // it without the activity's displaySource.
                    ShutdownDialog(
                        wallState.shutdownDate,
                        wallState.onLaunch,
                        wallState.onDismiss,
                    )
                }
            }
        }
    }
}
