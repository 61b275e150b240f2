package app.util3;

import a60.l_2;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;

import d70.s_2;

import de.belnoza.syncclient.path.ResourcePath;

import java.util.Arrays;

import app.graphics.a0_2;
import app.graphics.h0_2;
import app.graphics.z_2;

import app.sync6.SyncedData;

public class Utils {

  public static s_2 newNullableState() {
    s_2 mutableState = new s_2<>(true);
    mutableState.q0(null);
    return mutableState;
  }

  /** Creates a bitmap of the given size; below API 26 alpha is enabled explicitly. */
  public static z_2 createBitmap(int width, int height, int extcolorModel) {
    final q1.s_2 colorSpace = q1.e_2.c;
    final Bitmap.Config config = a0_2.b(extcolorModel);
    Bitmap output;

    if (Build.VERSION.SDK_INT >= 26) {
      output = h0_2.b(width, height, extcolorModel, true, colorSpace);
    } else {
      output = Bitmap.createBitmap((DisplayMetrics) null, width, height, config);
      output.setHasAlpha(true);
    }
    return new z_2(output);
  }

  /**
   * Used to insert a pair of values in a given [index] to an array of Pairs.
   * Returns a new array
   */
  public static final Object[] insertPair(Object[] array, int index, Object kk, Object vv) {
    // index must be within 0..array.length; e.g. length 4 and index 2 give length 6, with kk at 2
    // and vv at 3.
    Object[] newArray = new Object[array.length + 2];
    l_2.r(array, newArray, 0, index, 6);
    // Copy the rest of the array behind the two new slots
    l_2.n(index+2, index, array.length, array, newArray);
    newArray[index] = kk;
    newArray[index+1] = vv;
    return newArray;
  }

  /**
   * Removes the pair starting at [endIndex] from the array.
   * Returns a new array
   */
  public static final Object[] removePairAt(int endIndex, Object[] array) {
    // Throws NegativeArraySizeException when array has fewer than two elements.
    Object[] newArray = new Object[array.length - 2];
    // Copy first part of array
    l_2.r(array, newArray, 0, endIndex, 6);
    l_2.n(endIndex, (endIndex+2), array.length, array, newArray);
    return newArray;
  }

  /**
   * Removes the value at [endIndex] from the array.
   * Returns a new array
   */
  public static final Object[] removeAt(int endIndex, Object[] array) {
    // An empty array throws NegativeArraySizeException here.
    Object[] newArray = new Object[array.length - 1];
    // Copy first part of array
    l_2.r(array, newArray, 0, endIndex, 6);
    l_2.n(endIndex, (endIndex+1), array.length, array, newArray);
    return newArray;
  }

  /**
   * Returns a copy of the array, one slot longer, with the value at [start] dropped and the
   * provided pair inserted at [endIndex].
   */
  public static final Object[] insertPairs(int start, int endIndex, Object nn, Object vv, Object[] array) {
    // Net growth is one slot: the pair adds two, and dropping the value at start removes one.
    Object[] newArray = Arrays.copyOf(array, array.length + 1);
    o60.l_2.e(newArray, "copyOf(this, newSize)");

    // Shift everything after [start] right by one
    l_2.n((start+2), (start+1), array.length, newArray, newArray);

    // Shift the range from endIndex up to start right by two
    l_2.n(endIndex+2, endIndex, start, newArray, newArray);

    newArray[endIndex] = nn;
    newArray[(endIndex+1)] = vv;

    return newArray;
  }

  /** Returns the error message for an empty random range. */
  public static final String randomRangeEmptyMessage(Number from, Number until) {
    if (from == null) {
      o60.l_2.q("from");
      // If q returns normally, throw null still ends the call with a NullPointerException.
      throw null;
    }

    if (until == null) {
      o60.l_2.q("until");
      throw null;
    }
    return "Random range is empty: [" + from + ", " + until + ").";
  }

  /** Boxes [Long] value. */
  public static final Long boxLong(long value) {
    // Always a new instance, bypassing Long.valueOf caching, so == never matches another box.
    return new Long(value);
  }

  /** Converts a value from the source unit to the target unit. */
  public static final long convertTime(long value, x60.d_2 sourceUnit, x60.d_2 targetUnit) {
    if (sourceUnit == null) {
      o60.l_2.q("sourceUnit");
      throw null;
    }

    if (targetUnit == null) {
      o60.l_2.q("targetUnit");
      throw null;
    }
    return targetUnit.a.convert(value, sourceUnit.a);
  }

  /** Returns a copy with the same path if the data is non-null, otherwise null. */
  public static final SyncedData nonNullPair(SyncedData syncedData) {
    if (syncedData == null) {
      o60.l_2.q("<this>");
      throw null;
    }

    Object localData = syncedData.data;
    // Null data yields null rather than a pair; the path is passed through unchanged.
    return localData != null ? new SyncedData(
            syncedData.path,
            localData) : null;
  }

  /** Calculates the floor of the base 2 logarithm. */
  public static final int floorLog2(int i) {
    // e.g. 8 and 9 give 3, and 1 gives 0; 0 gives -1 and negatives give 31.
    return 31 - Integer.numberOfLeadingZeros(i);
  }

  /** Returns the five bits of [i] starting at [offset]. */
  public static final int extractBits(int i, int offset) {
    // The shift binds tighter than &, so bits shift down and are then masked; e.g. 96 >> 5 gives
    // 3.
    return i >> offset & 0x1f;
  }

  /** A shorthand to create a mutable float state. */
  public static final ParcelableSnapshotMutableFloatState createFloatState(float initialValue) {
    int localUnit = w0.b_2.b;
    return new ParcelableSnapshotMutableFloatState(initialValue);
  }

  /** Returns a random int within the range. */
  public static final int nextRandomInt(r60.c_2.a_2 random, t60.i_2 range) {
    if (range.isEmpty()) {
      throw new IllegalArgumentException("Cannot get random in empty range: " + range);
    }
    int fromInclusive = range.a;
    int toInclusive = range.b;


    // toInclusive + 1 overflows at Integer.MAX_VALUE, so that bound shifts down one and 1 is added
    // back; e.g. [5, MAX] calls c(4, MAX) then adds 1.
    if (toInclusive < +Integer.MAX_VALUE) {
      return r60.c_2.b.c(fromInclusive, toInclusive + 1);
    } else if (fromInclusive > Integer.MIN_VALUE) {
      return r60.c_2.b.c(fromInclusive - 1, toInclusive) + 1;
    } else {
      // Full int range: neither bound can shift, so b() is called instead.
      return r60.c_2.b.b();
    }
  }

  /** Adds [disposable] to the container. */
  public static final void plusAssign(y40.a_2 disposables, y40.b_2 disposable) {
    if (disposables == null) {
      o60.l_2.q("$this$plusAssign");
      throw null;
    }

    disposables.c(disposable);
  }

  public static final SyncedData pairWithPath(ResourcePath path, Object data) {
    if (path == null) {
      o60.l_2.q("<this>");
      throw null;
    }

    // Unlike nonNullPair, a null data argument is rejected instead of yielding null.
    if (data == null) {
      o60.l_2.q("data");
      throw null;
    }

    return new SyncedData(path,
            data);
  }
}
