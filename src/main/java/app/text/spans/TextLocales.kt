/*
 * Converts each entry of a LocaleSet with LocaleConverter and builds one list, in set order, via
 * LocaleListFactory.fromArray. createLocaleList wraps that list in a span through
 * LocaleSpanFactory, while applyTextLocales assigns it to a paint's textLocales.
 */
package app.text.spans

import app.support.LayoutTextPaint
import compat.LocaleListFactory
import instrumentation.LocaleConverter
import locale.LocaleSet

object TextLocales {

  fun createLocaleList(localeList: LocaleSet): Any =
      LocaleSpanFactory.create(
          LocaleListFactory.fromArray(
              *localeList.map { LocaleConverter.toLocale(it) }.toTypedArray()
          )
      )

  fun applyTextLocales(paint: LayoutTextPaint, localeSet: LocaleSet) {
    paint.textLocales =
        LocaleListFactory.fromArray(*localeSet.map { LocaleConverter.toLocale(it) }.toTypedArray())
  }
}
