/*
 * Builds one OpeningHoursView from an empty attribute set and drives it through setOpeningHours
 * with store-finder states, reading the container's rows back by child index. The found helper
 * wraps the given rows in a Found state with fixed header, details and location. The tests check
 * the row count, texts, emphasis, text size and icon tint. They also check that a later call
 * replaces the rows, that a not-found state changes nothing, and that missing hours hide the view.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.test.core.app.ApplicationProvider
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.communication.dto.store_info.Location
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storefinder.DetailInfo
import storefinder.HeaderData
import store.info.FormattedOpeningHours
import store.info.FormattedRow

@RunWith(RobolectricTestRunner::class)
class OpeningHoursViewTest {

    /**
     * JUnit creates a new instance of the class for each test method, so every test starts with a
     * fresh view and container.
     */
    private val view = OpeningHoursView(
        ApplicationProvider.getApplicationContext<Context>(),
        Robolectric.buildAttributeSet().build(),
    )
    private val container = view.findViewById<LinearLayout>(R.id.container)!!

    /**
     * With no rows the opening hours are null rather than an empty list; that null is the case in
     * which the view hides.
     */
    private fun found(vararg rows: FormattedRow) = StoreFinderState.Found(
        HeaderData("Store", null, null, "https://example.org/logo.png"),
        if (rows.isEmpty()) null else FormattedOpeningHours(rows.toList()),
        DetailInfo(emptyList()),
        StoreLocation("s1", "Store", null, null, Location(52.5, 13.4, "u33d", null), null, null, null),
    )

    private fun row(index: Int) = container.getChildAt(index)
    private fun label(index: Int) = row(index).findViewById<TextView>(R.id.view_opening_hours_label)!!
    private fun times(index: Int) = row(index).findViewById<TextView>(R.id.view_opening_hours_times)!!

    /**
     * A bold typeface style or fake bold on the paint both count as bold, and a null typeface
     * counts as not bold. Infix and binds tighter than !=, so the style is masked before the
     * comparison.
     */
    private fun bold(text: TextView) = (text.typeface?.style ?: 0) and Typeface.BOLD != 0 || text.paint.isFakeBoldText

    @Test
    fun foundStoreShowsOneRowPerLineWithTodayEmphasised() {
        view.setPrimaryColor(Color.RED)
        // The third argument is true only for the second row, which marks it as today, so only
        // that row is expected to be bold and larger.
        view.setOpeningHours(found(FormattedRow("Mon", "09:00 - 18:00", false), FormattedRow("Tue", "10:00 - 20:00", true)))

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(2, container.childCount)
        assertEquals("Mon" to "09:00 - 18:00", label(0).text.toString() to times(0).text.toString())
        assertEquals(false, bold(label(0)))
        assertEquals(true, bold(label(1)) && bold(times(1)))
        // The expected size is 15sp in pixels: at a scaledDensity of 2.0 the text size must be 30
        // px, within 0.01.
        assertEquals(15f * view.resources.displayMetrics.scaledDensity, times(1).textSize, 0.01f)
        // The primary colour set before the hours tints the icon.
        assertEquals(Color.RED, ImageViewCompat.getImageTintList(view.findViewById<android.widget.ImageView>(R.id.icon)!!)!!.defaultColor)

        // A second call replaces the list: two rows become one, so the old rows are removed rather
        // than appended to.
        view.setOpeningHours(found(FormattedRow("Wed", "08:00 - 12:00", false)))
        assertEquals(1, container.childCount)
        assertEquals("Wed", label(0).text.toString())
    }

    @Test
    fun missingHoursHideTheViewAndOtherStatesLeaveIt() {
        view.setOpeningHours(found(FormattedRow("Mon", "09:00 - 18:00", false)))
        // A NotFoundState leaves the earlier row and the view's visibility untouched.
        view.setOpeningHours(StoreFinderState.NotFoundState)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1, container.childCount)

        // Calling found() with no rows passes null hours, which hides the view.
        view.setOpeningHours(found())
        assertEquals(View.GONE, view.visibility)
    }
}
