/*
 * Wraps one untyped delegate that each method casts to the role it needs: the WebView provider
 * factory boundary, the ji.l_2 arithmetic interface, or a List for the j, k and n methods. The
 * ji.l_2 operations share a pipeline. checkFlaggedOperands may end the call early on flagged
 * operands, deriveContext obtains an inner context, and roundOperand trims each operand to the
 * context's precision. The delegate then computes, and finishResult merges the inner context's l
 * bits back into the caller's context and reshapes the result's exponent. A method only works when
 * the delegate's runtime type matches its cast; otherwise the cast throws ClassCastException.
 */
package compat.webkit;

import java.util.List;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class ProviderFactoryAdapter implements ProviderFactory, x7.l_2, ji.l_2 {
   /**
    * Shared by every role; its runtime type decides which methods work, since each method casts it
    * on its own.
    */
   public final Object delegate;

   public ProviderFactoryAdapter(Object delegate) {
      this.delegate = delegate;
   }

   /**
    * Returns context.f(), or null for a null context; finishResult later merges the l bits of this
    * inner context into the caller's context.
    */
   public static ji.c_2 deriveContext(ji.c_2 context) {
      return context != null ? context.f() : context;
   }

   /**
    * When i().e reports 0 for the left operand, the result is this.e of the right operand, or of
    * the delegate's e of i().g() when both report 0. When only the right reports 0, the result is
    * this.e of the left. Otherwise the delegate's d is called with true.
    */
   @Override
   public final Object a(Object first, Object second, ji.c_2 context) {
      // Returns early with a quieted operand when either operand has bit 8 or bit 4 in its i().c
      // value, skipping rounding and the delegate.
      Object flagged = checkFlaggedOperands(first, second, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object left = roundOperand(first, inner);
      Object right = roundOperand(second, inner);
      int leftTest = i().e(left);
      int rightZero = 0;
      int leftZero = leftTest == 0 ? 1 : 0;
      if (i().e(right) == 0) {
         rightZero = 1;
      }
      Object target = this.delegate;
      return finishResult(leftZero != 0 ? e(rightZero != 0 ? ((ji.l_2) target).e(i().g(), inner) : right, inner)
            : rightZero == 0 ? ((ji.l_2) target).d(left, right, inner, true) : e(left, inner), context, inner, false, false);
   }

   /**
    * Plain pass-through to the delegate; no rounding or flag handling is applied.
    */
   @Override
   public final int b(Object first, Object second) {
      return ((ji.l_2) delegate).b(first, second);
   }

   @Override
   public final Object c(Object value, ji.c_2 context) {
      Object flagged = checkFlaggedOperands(value, value, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object rounded = roundOperand(value, inner);
      return finishResult(((ji.l_2) delegate).c(rounded, inner), context, inner, false, false);
   }

   /**
    * The flag argument is ignored; every call goes through a, which itself passes true to the
    * delegate's d.
    */
   @Override
   public final Object d(Object first, Object second, ji.c_2 context, boolean flag) {
      return a(first, second, context);
   }

   @Override
   public final Object e(Object value, ji.c_2 context) {
      Object flagged = checkFlaggedOperands(value, value, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object rounded = roundOperand(value, inner);
      return finishResult(((ji.l_2) delegate).e(rounded, inner), context, inner, false, false);
   }

   /**
    * Same pipeline as l, except normalizeExponent is true, so finishResult may rescale results
    * with a negative or non-fitting positive exponent.
    */
   @Override
   public final Object f(Object first, Object second, ji.c_2 context) {
      Object flagged = checkFlaggedOperands(first, second, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object left = roundOperand(first, inner);
      Object right = roundOperand(second, inner);
      return finishResult(((ji.l_2) delegate).f(left, right, inner), context, inner, true, false);
   }

   /**
    * Works only when the delegate is a WebViewProviderFactoryBoundaryInterface, as FactoryHolder
    * builds it; a List delegate makes this cast throw.
    */
   @Override
   public final String[] getSupportedFeatures() {
      return ((WebViewProviderFactoryBoundaryInterface)this.delegate).getSupportedFeatures();
   }

   @Override
   public final StaticsBoundaryInterface getStatics() {
      // The raw object from the boundary factory is passed, together with the target interface
      // class, to l80.a_2.a.
      return l80.a_2.a(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.delegate).getStatics());
   }

   @Override
   public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
      return l80.a_2.a(WebkitToCompatConverterBoundaryInterface.class,
            ((WebViewProviderFactoryBoundaryInterface)this.delegate).getWebkitToCompatConverter());
   }

   @Override
   public final Object h(Object value, ji.c_2 context) {
      Object flagged = checkFlaggedOperands(value, value, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object rounded = roundOperand(value, inner);
      return finishResult(((ji.l_2) delegate).h(rounded, inner), context, inner, false, false);
   }

   @Override
   public final ji.m_2 i() {
      return ((ji.l_2) delegate).i();
   }

   /**
    * Chooses the t7 type by the first element's c(); an empty list makes get(0) throw
    * IndexOutOfBoundsException.
    */
   @Override
   public final t7.a_2 j() {
      Object keyframes = this.delegate;
      if (((e8.a_2) ((List) keyframes).get(0)).c()) {
         return new t7.k_2((List) keyframes);
      }
      return new t7.j_2((List) keyframes);
   }

   @Override
   public final List k() {
      return (List) delegate;
   }

   @Override
   public final Object l(Object first, Object second, ji.c_2 context) {
      Object flagged = checkFlaggedOperands(first, second, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object left = roundOperand(first, inner);
      Object right = roundOperand(second, inner);
      return finishResult(((ji.l_2) delegate).l(left, right, inner), context, inner, false, false);
   }

   @Override
   public final Object m(Object first, Object second, ji.c_2 context) {
      // Only the first operand is checked for flag bits here.
      Object flagged = checkFlaggedOperands(first, first, context);
      if (flagged != null) {
         return flagged;
      }
      ji.c_2 inner = deriveContext(context);
      Object left = roundOperand(first, inner);
      Object right = roundOperand(second, inner);
      ji.c_2 checkContext;
      if (inner == null) {
         checkContext = null;
      } else {
         checkContext = inner.f();
      }
      ji.l_2 target = (ji.l_2) this.delegate;
      // The delegate's e runs on the right operand under the context inner.f() returns. If that
      // call sets bit 4 in that context's l, the call ends with invalidResult before m is
      // computed.
      target.e(right, checkContext);
      if (checkContext != null && (checkContext.l & 4) != 0) {
         return invalidResult(context);
      }
      // preserveExponent is true, so finishResult keeps the exponent of a zero mantissa and
      // returns nonzero results unchanged.
      return finishResult(target.m(left, right, inner), context, inner, false, true);
   }

   /**
    * True only for a one-element list whose element's c() is true; the size check runs first, so
    * an empty list never reaches get(0).
    */
   @Override
   public final boolean n() {
      Object keyframes = this.delegate;
      return ((List) keyframes).size() == 1 && ((e8.a_2) ((List) keyframes).get(0)).c();
   }

   /**
    * Bit 8 outranks bit 4, and first outranks second: if first has bit 4 and second has bit 8,
    * second is returned. Only the bit-8 case ORs 0x40 into the context, and only when context.g is
    * set. A null return means neither operand is flagged and the caller goes on.
    */
   public final Object checkFlaggedOperands(Object first, Object second, ji.c_2 context) {
      int firstFlags = i().c(first);
      int secondFlags = i().c(second);
      if ((firstFlags & 8) != 0) {
         if (context != null && context.g) {
            context.n(context.l | 0x40);
         }
         return quietFlagged(first, context);
      }
      if ((secondFlags & 8) != 0) {
         if (context != null && context.g) {
            context.n(context.l | 0x40);
         }
         return quietFlagged(second, context);
      }
      return (firstFlags & 4) != 0 ? quietFlagged(first, context) : (secondFlags & 4) != 0 ? quietFlagged(second, context) : null;
   }

   public final Object finishResult(Object result, ji.c_2 context, ji.c_2 inner, boolean normalizeExponent, boolean preserveExponent) {
      int flags = i().c(result);
      // Flag merging happens only when the caller's context has g set. Bit 0x20 is dropped from
      // inner unless inner.j() is true, and bit 4 in inner also turns on the low bits 0xf.
      if (context != null && inner != null && context.g) {
         if (!inner.j()) {
            inner.n(inner.l & ~0x20);
         }
         context.n(context.l | inner.l);
         if ((inner.l & 4) != 0) {
            context.n(context.l | 0xf);
         }
      }
      // A result with any of bits 2, 4 or 8 is returned as is, unless the caller's context has no
      // l bits; then invalidResult replaces it.
      if ((flags & 0xe) != 0) {
         return context.l == 0 ? invalidResult(context) : result;
      }
      ji.f_2 mantissa = i().h(result).a();
      // A zero mantissa either keeps its exponent with flags 0 (preserveExponent) or becomes the
      // delegate's e of i().g(), dropping the original flags.
      if (mantissa.M0()) {
         return preserveExponent ? i().d(mantissa, i().n(result), 0) : ((ji.l_2) delegate).e(i().g(), context);
      }
      if (preserveExponent) {
         return result;
      }
      ji.f_2 exponent = i().n(result);
      // With no context, or with context.m() false, a positive exponent is folded into the
      // mantissa through i().o and the result gets exponent 0.
      if (exponent.N0() > 0) {
         ji.j_2 fastExponent = ji.j_2.y(exponent);
         if (context == null || !context.m()) {
            ji.f_2 scaled = i().o(mantissa, fastExponent);
            return i().d(scaled, ji.f_2.L(0), flags);
         }
         if (!context.b(exponent)) {
            return result;
         }
         ji.j_2 digits = ji.j_2.y(context.b);
         digits.E(i().f(mantissa));
         // The fold also happens when the value derived from context.b and i().f(mantissa) is
         // positive and not below the exponent. Otherwise only normalizeExponent callers rescale
         // through ji.o_2.e.
         if (digits.K() > 0 && digits.compareTo(fastExponent) >= 0) {
            ji.f_2 scaled = i().o(mantissa, fastExponent);
            return i().d(scaled, ji.f_2.L(0), flags);
         }
         if (normalizeExponent) {
            ji.f_2 scaled = ji.o_2.e(mantissa, fastExponent, i().l(), null, null, null);
            result = i().d(scaled, fastExponent.r(), flags);
         }
      } else if (normalizeExponent && exponent.N0() < 0) {
         ji.j_2 fastExponent = ji.j_2.y(exponent);
         ji.f_2 scaled = ji.o_2.e(mantissa, fastExponent, i().l(), null, null, new ji.j_2(0));
         result = i().d(scaled, fastExponent.r(), flags);
      }
      return result;
   }

   /**
    * Rebuilds a flagged value with exponent 0 and bit 4, keeping only bit 1 of its old flags:
    * flags 9 become 9 & 1 | 4 = 5. When context.m() holds and a nonzero mantissa reaches i().o(1,
    * context.b), the mantissa is first reduced with h0 against that limit. A value that already
    * has bit 4 and was not reduced is returned unchanged.
    */
   public final Object quietFlagged(Object value, ji.c_2 context) {
      ji.f_2 mantissa = i().h(value).a();
      int reduced;
      if (!mantissa.M0() && context != null && context.m()) {
         ji.f_2 limit = i().o(ji.f_2.L(1), ji.j_2.y(context.b));
         if (mantissa.compareTo(limit) >= 0) {
            mantissa = mantissa.h0(limit);
            reduced = 1;
         } else {
            reduced = 0;
         }
      } else {
         reduced = 0;
      }
      int flags = i().c(value);
      if (reduced == 0 && (flags & 4) != 0) {
         return value;
      }
      int newFlags = flags & 1 | 4;
      return i().d(mantissa, ji.f_2.L(0), newFlags);
   }

   /**
    * Leaves the value alone unless context.m() holds, its flags have none of bits 2, 4 or 8, and
    * i().f counts more digits than context.b.
    */
   public final Object roundOperand(Object value, ji.c_2 context) {
      Object rounded = value;
      if (context != null && context.m()) {
         int flags = i().c(value);
         if ((flags & 0xe) != 0) {
            return value;
         }
         ji.f_2 precision = context.b;
         ji.j_2 fastPrecision = ji.j_2.y(precision);
         ji.f_2 mantissa = i().h(value).a();
         ji.j_2 digits = i().f(mantissa);
         ji.c_2 base = context.f();
         // The rounding context is built fresh from context.f()'s fields, with the eighth argument
         // true and the last one 0. The delegate's flags can then be read in isolation and
         // translated into the caller's context.
         ji.c_2 roundingContext = new ji.c_2(base.a, base.b, base.c, base.d, base.e, base.l, base.f, true, base.h, base.i, base.j, 0);
         if (digits.compareTo(fastPrecision) <= 0) {
            return value;
         }
         rounded = ((ji.l_2) delegate).e(value, roundingContext);
         // Bit 1 from rounding becomes 0x103 and bit 2 becomes 2 in the caller's context, each
         // only when context.g is set.
         int inexact = roundingContext.l & 1;
         boolean hasFlags = context.g;
         if (inexact != 0 && hasFlags) {
            context.n(context.l | 0x103);
         }
         if ((roundingContext.l & 2) != 0 && hasFlags) {
            context.n(context.l | 2);
         }
         // Bit 0x10 always adds 0x100 to the caller's context, and adds 0x13 as well when g is
         // set. The operand is then replaced by a capped value or by a zero mantissa carrying bit
         // 2 and the operand's bit 1.
         if ((roundingContext.l & 0x10) != 0) {
            int signFlag;
            if ((flags & 1) != 0) {
               signFlag = 1;
            } else {
               signFlag = 0;
            }
            context.n(context.l | 0x100);
            if (hasFlags) {
               context.n(context.l | 0x13);
            }
            if (context.m() && context.f) {
               ji.h_2 down = ji.h_2.Down;
               ji.h_2 rounding = context.i;
               // The capped value, i().o(1, precision).t0(1) with an exponent derived from
               // context.k() and precision, is chosen only for these modes and only when context.f
               // is set. Every other case falls through to the zero-mantissa result.
               if (rounding == down || rounding == ji.h_2.ZeroFiveUp || rounding == ji.h_2.OddOrZeroFiveUp || rounding == ji.h_2.Odd
                     || rounding == ji.h_2.Ceiling && signFlag != 0 || rounding == ji.h_2.Floor && signFlag == 0) {
                  ji.f_2.L(0);
                  ji.j_2 precisionCopy = ji.j_2.y(precision);
                  ji.f_2 largest = i().o(ji.f_2.L(1), precisionCopy).t0(ji.f_2.L(1));
                  ji.j_2 exponent = ji.j_2.y(context.k());
                  exponent.z();
                  exponent.E(precisionCopy);
                  return i().d(largest, exponent.r(), signFlag);
               }
            }
            i().j();
            rounded = i().d(ji.f_2.L(0), ji.f_2.L(0), signFlag | 2);
         }
      }
      return rounded;
   }

   /**
    * Yields mantissa 0, exponent 0 and flags 4; the caller's context gains 0x40 only when it is
    * non-null and has g set.
    */
   public final Object invalidResult(ji.c_2 context) {
      i().j();
      if (context != null && context.g) {
         context.n(context.l | 0x40);
      }
      return i().d(ji.f_2.L(0), ji.f_2.L(0), 4);
   }
}
