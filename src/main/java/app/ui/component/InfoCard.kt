package app.ui.component

import app.designsystem.bubble.LocalAppColors
import app.designsystem.bubble.LocalTypography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text

/**
 * Tarjeta de información con esquinas redondeadas, fondo de color según [style]
 * e ícono a la izquierda.
 *
 * A la derecha del ícono se apilan el título opcional, el texto y el [content].
 *
 * @param text Texto principal de la tarjeta.
 * @param modifier Modificador aplicado a la tarjeta completa.
 * @param style Tono de color de la tarjeta. Por defecto [InfoCardStyle.DEFAULT].
 * @param icon Ícono mostrado a la izquierda.
 * @param label Título opcional, mostrado sobre el texto.
 * @param content Contenido adicional bajo el texto.
 */
@Composable
internal fun InfoCard(
    text: String,
    modifier: Modifier = Modifier,
    style: InfoCardStyle = InfoCardStyle.DEFAULT,
    icon: @Composable () -> Unit = defaultInfoCardIcon,
    label: String? = null,
    content: @Composable () -> Unit,
) {
    // Order matters: clip comes before background so the color stays inside the rounded corners.
    // padding comes last so it insets the content rather than the colored area.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                when (style) {
                    // There is no else branch, so a new InfoCardStyle value must get a background
                    // color here before this compiles.
                    InfoCardStyle.DEFAULT ->
                        LocalAppColors.current.infoCard.default.background

                    InfoCardStyle.WARNING ->
                        LocalAppColors.current.infoCard.warning.background

                    InfoCardStyle.CONFIRMATION ->
                        LocalAppColors.current.infoCard.confirmation.background

                    InfoCardStyle.NEUTRAL ->
                        LocalAppColors.current.infoCard.neutral.background
                }
            )
            .padding(16.dp),
    ) {
        // The icon sits outside the Column, so it stays top-aligned beside the whole text stack.
        // No spacing is added between icon and text.
        icon()

        // Título opcional, texto y contenido, separados 8.dp entre sí.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Without a label the Column holds only the text and content, so no 8.dp gap appears
            // above the text.
            if (label != null) {
                Text(
                    label,
                    style = LocalTypography.current.compactTypography.regular.compactStyles.title,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Text(
                text,
                style = LocalTypography.current.compactTypography.regular.compactStyles.body,
                modifier = Modifier.fillMaxWidth(),
            )
            content()
        }
    }
}

/**
 * Variante de [InfoCard] cuyo contenido es [link] subrayado; al tocarlo llama a [onLinkClick].
 */
@Composable
internal fun InfoLinkCard(
    description: String,
    link: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: InfoCardStyle = InfoCardStyle.DEFAULT,
    icon: @Composable () -> Unit = guardLambdaC,
    label: String? = null
) {
    // The link is a single plain span, underlined through its style. remember keyed on onLinkClick
    // keeps one DismissAction across recompositions and builds a new one only when the callback
    // changes.
    InfoCard(
        text = description,
        modifier = modifier,
        style = style,
        icon = icon,
        label = label,
        content = {
            ClickableText(
                text = buildAnnotatedString { append(link) },
                style = LocalTypography.current.compactTypography.regular.compactStyles.body
                    .copy(textDecoration = TextDecoration.Underline),
                onClick = remember(onLinkClick) { DismissAction(onLinkClick) },
            )
        }
    )
}
