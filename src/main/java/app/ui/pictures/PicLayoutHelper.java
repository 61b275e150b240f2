/*
 * Groups stateless static helpers: intrinsic min and max size queries against a measure policy, a
 * boolean hash, and StringBuilder append-and-return shortcuts. As a BiFunction instance it pairs
 * the front and back picture Options, with front first. Its v_2 implementation forwards its input
 * to y_2.a with a fixed constant.
 */
package app.ui.pictures;

import K0.r_2;

import M0.B_2;
import M0.l0_2;
import M0.n0_2;
import M0.o0_2;

import V.Y_2;
import V.t_2;
import V.v_2;
import V.v_2$a_2$b;
import V.y_2;

import common.monad.Option;
import u0.Q0_2;

import de.belnoza.ui.cards.detail.pictures.DisplayCardPicActivity;

public final class PicLayoutHelper implements io.reactivex.rxjava3.functions.BiFunction, v_2 {

    /**
     * The four intrinsic helpers share one pattern. They wrap the measurable with a Min or Max
     * flag and a Height or Width axis, then call o on the policy with constraints from fl.c_2.b.
     * Height queries pass size as the first argument and read a(); width queries pass it second
     * and read b().
     */
    public static int maxIntrinsicHeight(B_2 measurePolicy, K0.n_2 scope, K0.m_2 measurable, int size) {
        return measurePolicy.o(new r_2(scope, scope.getLayoutDirection()), new l0_2(measurable, n0_2.Max, o0_2.Height), fl.c_2.b(size, 0, 13)).a();
    }

    public static int maxIntrinsicWidth(B_2 measurePolicy, K0.n_2 scope, K0.m_2 measurable, int size) {
        return measurePolicy.o(new r_2(scope, scope.getLayoutDirection()), new l0_2(measurable, n0_2.Max, o0_2.Width), fl.c_2.b(0, size, 7)).b();
    }

    public static int minIntrinsicHeight(B_2 measurePolicy, K0.n_2 scope, K0.m_2 measurable, int size) {
        return measurePolicy.o(new r_2(scope, scope.getLayoutDirection()), new l0_2(measurable, n0_2.Min, o0_2.Height), fl.c_2.b(size, 0, 13)).a();
    }

    public static int minIntrinsicWidth(B_2 measurePolicy, K0.n_2 scope, K0.m_2 measurable, int size) {
        return measurePolicy.o(new r_2(scope, scope.getLayoutDirection()), new l0_2(measurable, n0_2.Min, o0_2.Width), fl.c_2.b(0, size, 7)).b();
    }

    public static void rotateCounterClockwise(Q0_2 path, t0.f_2 rect) {
        path.h(rect, Q0_2.a_2.CounterClockwise);
    }

    /**
     * 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false, so the
     * result matches a boxed boolean's hash.
     */
    public static int booleanHash(boolean value) {
        return value ? 1231 : 1237;
    }

    /**
     * The builder is changed in place, and the return value is its entire contents, not only the
     * two appended pieces.
     */
    public static String appendLongAndString(StringBuilder builder, long value, String str) {
        builder.append(value);
        builder.append(str);
        return builder.toString();
    }

    /**
     * The function is appended by its toString, so the text depends on how that object renders
     * itself.
     */
    public static String appendObjectAndString(StringBuilder builder, rl.a_2 function, String str) {
        builder.append(function);
        builder.append(str);
        return builder.toString();
    }

    @Override // V.v_2
    public t_2 a(Y_2 input) {
        return y_2.a(input, v_2$a_2$b.a);
    }

    /**
     * Used to combine two picture streams. Both arguments must be Option values; a null throws
     * before the pair is built. The result holds frontPic first and backPic second.
     */
    @Override // io.reactivex.rxjava3.functions.BiFunction
    public Object apply(Object first, Object second) {
        Option frontPic = (Option) first;
        Option backPic = (Option) second;
        int startPage = DisplayCardPicActivity.startPage;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frontPic, "frontPic");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backPic, "backPic");
        return new dl.l_2<>(frontPic, backPic);
    }
}
