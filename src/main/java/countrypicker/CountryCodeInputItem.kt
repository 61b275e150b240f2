/*
 * Shows one list row with a single-line text field for a country code and a button labelled
 * Change. Typing only updates the shared state, and the callback runs only when the button is
 * pressed, with the code as it stands then.
 */
package countrypicker

import N0.M1_2
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.scaffold.TextField

@Composable
internal fun LazyItemScope.CountryCodeInputItem(
	controller: M1_2?,
	countryCode: MutableState<String>,
	onValueChange: (String) -> Unit
) {
	Row(
		verticalAlignment = Alignment.CenterVertically,
		modifier = Modifier.padding(16.dp),
	) {
		// This is the only weighted child in the row, so it takes all the width the button leaves.
		// Character capitalization is only a hint to the keyboard, and lowercase input can still
		// reach the callback.
		TextField(
			value = countryCode.value,
			onValueChange = { countryCode.value = it },
			label = "Enter country code",
			modifier = Modifier.weight(0.8f),
			keyboardOptions = KeyboardOptions(
				capitalization = KeyboardCapitalization.Characters,
				keyboardType = KeyboardType.Text,
			),
			maxLines = 1,
		)
		TextButton(
			onClick = { onValueChange(countryCode.value) },
			modifier = Modifier.padding(start = 16.dp)
		) {
			Text(text = "Change")
		}
	}
}
