package countrypicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import de.belnoza.belnoza.R
import kotlinx.collections.immutable.ImmutableList
import java.text.Collator
import java.util.Locale

/**
 * [CountryPickerScreen] composable for picking a country code in the dev settings.
 *
 * @param countries: The country codes to choose from.
 * @param selectedCode: The currently selected country code, if any.
 * @param onCountrySelected: The callback to receive the selected country code.
 * @param onBack: Called when the navigation icon is clicked.
 * @param title: The title content.
 *
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CountryPickerScreen(
    countries: ImmutableList<String>,
    selectedCode: String?,
    onCountrySelected: (String) -> Unit,
    onBack: () -> Unit,
    title: String
) {
    MaterialTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(painterResource(R.drawable.ic_close), contentDescription = null)
                        }
                    }
                )
            },
        ) { contentPadding ->
            val collator = remember { Collator.getInstance() }
            // display name to country code, sorted by display name
            val sortedCountries = remember(countries) {
                // An unknown code has no localized name, so displayCountry falls back to the code
                // itself. Only recomputed when countries changes.
                countries.map { code ->
                    Pair(Locale("", code).displayCountry, code)
                }.sortedWith(compareBy(collator) { it.first })
            }
            // Not keyed on selectedCode, so later changes to it don't reset the field. Pressing
            // Change without editing sends the current field text, empty when no code is selected.
            val newCountryOrApmId = remember { mutableStateOf(selectedCode ?: "") }
            val keyboardController = LocalSoftwareKeyboardController.current
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                item {
                    OutlinedTextField(
                        value = newCountryOrApmId.value,
                        onValueChange = { newCountryOrApmId.value = it },
                        placeholder = { Text("Enter country code") },
                    )
                }
                item {
                    // Hides the keyboard before handing the typed value on.
                    Button(onClick = {
                        keyboardController?.hide()
                        onCountrySelected(newCountryOrApmId.value)
                    }) {
                        Text(text = "Change", modifier = Modifier)
                    }
                }
                item {
                    // An empty string is what signals a reset to the caller.
                    Button(onClick = { onCountrySelected("") }) {
                        Text(text = "Reset country")
                    }
                }
                // Tapping a row sends its code directly and leaves the text field unchanged.
                items(sortedCountries) { (countryName, code) ->
                    Text(
                        text = countryName,
                        modifier = Modifier.clickable { onCountrySelected(code) },
                    )
                }
            }
        }
    }
}
