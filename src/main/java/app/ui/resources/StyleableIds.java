/*
 * Groups fixed attribute resource id values into four public static arrays, with one, seven, one
 * and two entries.
 */
package app.ui.resources;

public final class StyleableIds {
  public static final int[] iconAttrIds = { 2130969182 };
  public static final int[] sizeAttrIds = { 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969040, 2130969199 };
  public static final int[] layoutAttrIds = { 2130969769 };
  public static final int[] styleAttrIds = { 2130969028, 2130969561 };
}
