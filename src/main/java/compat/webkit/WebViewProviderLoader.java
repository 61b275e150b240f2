/*
 * Locates the WebView provider's support glue and exposes it lazily. loadFactoryHandler finds the
 * class loader of the installed WebView implementation and reflectively calls a static factory
 * method there to get an InvocationHandler. FactoryHolder wraps that handler as a ProviderFactory
 * on first use. ConverterHolder, initialized on its own first access, asks that factory for its
 * converter. The nested holders rely on JVM class initialization, so each setup runs once.
 */
package compat.webkit;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class WebViewProviderLoader {
   public static InvocationHandler loadFactoryHandler() throws IllegalAccessException, InvocationTargetException, ClassNotFoundException, NoSuchMethodException {
      ClassLoader loader;
      // From API 28 the loader comes from i0_2.b(). Older releases call the hidden static
      // WebView.getFactory, made accessible and invoked on null, and use the class loader of its
      // result.
      if (Build.VERSION.SDK_INT >= 28) {
         loader = i0_2.b();
      } else {
         Object factory;
         try {
            Method getFactory = WebView.class.getDeclaredMethod("getFactory");
            getFactory.setAccessible(true);
            factory = getFactory.invoke((Object)null);
         } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
         } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         }

         loader = factory.getClass().getClassLoader();
      }

      // Passing false loads the glue class without running its static initializers; the static
      // createWebViewProviderFactory is then invoked with a null receiver.
      Class<?> reflectionUtil = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader);
      return (InvocationHandler)reflectionUtil.getDeclaredMethod("createWebViewProviderFactory").invoke((Object)null);
   }

   public static final class ConverterHolder {
      /**
       * Touching this field first initializes FactoryHolder, so a failure there also prevents the
       * converter from being built.
       */
      public static final SupportStateAdapter converter = new SupportStateAdapter(FactoryHolder.factory.getWebkitToCompatConverter());
   }

   public static final class FactoryHolder {
      public static final ProviderFactory factory;

      static {
         // ClassNotFoundException means the glue class cannot be loaded, so k0_2 is used instead.
         // Every other reflection failure is rethrown; from a static initializer that surfaces as
         // ExceptionInInitializerError and leaves FactoryHolder unusable.
         ProviderFactory candidate;
         try {
            InvocationHandler handler = WebViewProviderLoader.loadFactoryHandler();
            candidate = new ProviderFactoryAdapter(l80.a_2.a(WebViewProviderFactoryBoundaryInterface.class, handler));
         } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
         } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
         } catch (ClassNotFoundException e) {
            candidate = new k0_2();
         } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
         }
         factory = candidate;
      }
   }
}
