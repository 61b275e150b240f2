/*
 * Combines a boolean with a hint list into a pair of that boolean and an optional HintState. Only
 * the first hint is used, so an empty list yields the boolean paired with null. The hint's icon,
 * title, body and illustration become the state's fields, and its optional buttons get click
 * handlers bound to the view model and the hint.
 */
package app.card.detail

import app.hint.HintButton
import app.hint.HintState
import app.hint.HintStyleMapper
import app.hints.HintPlus
import app.hints.IconResource
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintIllustration
import de.belnoza.ui.cards.detail.CardDetailViewModel

internal class CardHintsCombiner(private val viewModel: CardDetailViewModel) : b50.b_2<Boolean, List<HintPlus>, Pair<Boolean, HintState?>> {
    override fun apply(b: Boolean, list: List<HintPlus>): Pair<Boolean, HintState?> {
        val hint: HintPlus? = list.firstOrNull()
        val hintState = hint?.let { hintWithInteraction ->
            val hint = hintWithInteraction.hint

            val icon = HintStyleMapper.toHintStyle(hint.icon)
            val content = hint.wrappedContent

            val body = content.body
            val feedbackText = content.title

            // The primary button's handler receives the view model, the hint wrapper and the inner
            // hint, while the secondary button's handler receives only the view model and the
            // wrapper; each button is null when its content is absent.
            val primaryButton = content.primaryButton?.let { HintButton(it, UsageWindow(viewModel, hintWithInteraction, hint)) }
            val secondaryButton = content.secondaryButton?.let { HintButton(it, AchievementScreen(viewModel, hintWithInteraction)) }

            // Lottie data and Lottie resources map to their illustration counterparts, and a hint
            // without an illustration gets none.
            val illustration = when (val resource = content.illustration) {
                is IconResource.LottieAnimation -> HintIllustration.LottieAnimation(resource.lottieData)
                is IconResource.LottieResource -> HintIllustration.LottieResource(resource)
                null -> null
            }

            HintState(
                icon,
                feedbackText,
                body,
                illustration,
                primaryButton,
                secondaryButton,
                8
            )
        }

        return b to hintState
    }
}
