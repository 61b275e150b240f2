package textformat

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Upper-cases [text] by the rules of the composition's current language.
 */
@Composable
fun uppercaseLocalized(text: String): String =
    text.uppercase(ConfigurationCompat.getLocales(LocalConfiguration.current)[0] ?: Locale.getDefault())
