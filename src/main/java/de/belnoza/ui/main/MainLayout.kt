package de.belnoza.ui.main

import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The views of the main screen's layout that MainActivity works with.
 */
class MainLayout(
    val bottomNavigation: BottomNavigationView,
    val compose: ComposeView,
    val toolbar: MaterialToolbar,
    val pager: ViewPager2,
)
