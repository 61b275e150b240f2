package app.logo2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.designsystem.bubble.AppColors
import j8.a_2
import app.graphics.m2_2

/**
 * Loads the logo at providerLogoUrl, sized and bordered by the modifier chain.
 */
@Composable
fun providerLogo(
    providerLogoUrl: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    a_2.a(
        providerLogoUrl,
        contentDescription,
        androidx.compose.foundation.c_2.b(
            t2.l_2.d(modifier, o0.f_2.a),
            AppColors.current.textColors.borderColors.outline,
            m2_2.a
        )
    ) {
        // Every loaded logo is padded onto a square canvas by SquareLogoTransformation.
        it.y(SquareLogoTransformation(), true)
    }
}
