package widget

import android.appwidget.AppWidgetProvider

open class WidgetProvider : AppWidgetProvider() {

  protected val tag = javaClass.simpleName

  /**
   * Widths under 72 still count as one cell: 50 gives 1, and 150 gives 2.
   */
  protected object WidgetSizes {
    /**
     * Number of 72dp cells this widget with this width spans.
     * Where possible, prefer to use [AppWidgetManager.getAppWidgetOptions] to determine your actual width.
     */
    fun cellSpan(width: Int) = (width / 72).let { if (it == 0) 1 else it }
  }
}
