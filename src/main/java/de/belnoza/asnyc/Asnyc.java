package de.belnoza.asnyc;

import java.util.Arrays;
import java.util.List;

/*
SAMPLE USAGE

 import static de.belnoza.asnyc.Asnyc.*;

 each(
    new AsnycFunc() {
      public void apply(Object arg, Callback callback) {
        // 1. some asnyc code
      }
    },
    new AsnycFunc() {
      public void apply(Object arg, Callback callback) {
        // 2. some other asnyc code
      }
    }
  ).run(someInParameter, new Callback() {
    public void done(Throwable e, Object res) {
      // res will be a list of all return values from 1. and 2.
    }
  })


*/
public abstract class Asnyc {

    @SafeVarargs
    public static <T1, T2> AsnycEach<T1, T2> each(AsnycFunc<T1,T2>... funcs) {
        return each(Arrays.asList(funcs));
    }

    /**
     * A null list is rejected by the AsnycEach constructor with IllegalArgumentException.
     */
    public static <T1, T2> AsnycEach<T1, T2> each(List<AsnycFunc<T1, T2>> funcs) {
        return new AsnycEach<T1, T2>(funcs);
    }
}
