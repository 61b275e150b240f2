/*
 * Captures the text, issuer, modifier and Compose masks of one LogoSection call so the composer
 * can replay it.
 */
package app.offers.ui

import app.model.OfferIssuer
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Vuelve a invocar [LogoSection] con los mismos argumentos al recomponer.
 */
internal class SectionContent(
    private val text: String,
    private val style: OfferIssuer,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // The force argument is ignored. The stored mask gets its force bit set before
        // updateChangedFlags.
        LogoSection(text, style, modifier, composer, updateChangedFlags(changed or 1), defaults)
    }
}
