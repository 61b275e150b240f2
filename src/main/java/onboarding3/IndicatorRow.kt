/*
 * Exposes PageWithProgress under another name, forwarding all four arguments positionally in the
 * same order.
 */
package onboarding3

import androidx.compose.runtime.Composable

@Composable
fun IndicatorRow(
    selectedIndex: Int,
    pageCount: Int,
    activeColorRes: Int,
    onClick: () -> Unit
) = PageWithProgress(
    selectedIndex,
    pageCount,
    activeColorRes,
    onClick
)
