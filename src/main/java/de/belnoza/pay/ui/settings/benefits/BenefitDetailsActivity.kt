/*
 * Shows a Compose screen with a top bar, whose back chevron closes the activity, and a body of
 * static text. The body is padded by the scaffold's content padding. Once the content is set, a
 * displayed event is sent to the analytics sink. Because analytics is lateinit, the injection done
 * in inject() must have happened before onCreate reaches the tracking call, or reading the field
 * throws.
 */
package de.belnoza.pay.ui.settings.benefits

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.ui.Modifier
import ui.mvi.BaseActivity
import injection.InjectorHolder
import events.BenefitDetailsDisplayedEvent
import javax.inject.Inject
import app.designsystem.bubble.AppTheme
import app.tracking.EventSink

class BenefitDetailsActivity: BaseActivity() {

    /**
     * Filled in by inject() through the app component and read only once, at the end of onCreate.
     */
    @Inject
    lateinit var analytics: EventSink

    override fun inject() {
        InjectorHolder.appComponent.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // The padding the Scaffold hands to its body is applied to the Box so the text is
                // laid out below the top bar rather than under it.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = {},
                            navigationIcon = {
                                IconButton(
                                    onClick = {
                                        finish()
                                    }
                                ) {
                                    Icon(Icons.Default.ChevronLeft, "")
                                }
                            }
                        )
                    }
                ) { padding ->
                    Box(modifier = Modifier.padding(padding)) {
                        Text(text = "asdsadasd")
                    }
                }
            }
        }

        // Runs on every onCreate call, so a recreated activity, for example after a rotation,
        // sends the displayed event again.
        analytics.track(BenefitDetailsDisplayedEvent())
    }
}
