/*
 * Sorts EncodeState objects by bits ascending, so the cheapest state comes first.
 */
package app.encoding;

import java.util.Comparator;

public final class CostComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    final EncodeState a = (EncodeState) o1;
    final EncodeState b = (EncodeState) o2;
    return a.bits - b.bits;
  }
}
