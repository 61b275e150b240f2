/*
 * Serves two roles, chosen by the constructor. Built from a ContextProvider and a provider, get()
 * creates an InStoreBarcodeHandler from the context and the StorageSettings that the provider
 * supplies. Built from a ValueType, it creates a DefaultOperations and a ProviderFactoryAdapter
 * that wraps the same DefaultOperations. Each Operations method that takes options goes to the
 * adapter only when options is non-null and preferAlternate is set, and to DefaultOperations
 * otherwise. The casts in each method assume the matching constructor was used.
 */
package assetpack;

import compat.webkit.ProviderFactoryAdapter;
import core.CoroutineStackTraceProvider;
import operations.DefaultOperations;
import operations.OperationOptions;
import operations.Operations;
import operations.ValueType;

public final class DelegatingProvider implements  CoroutineStackTraceProvider, Operations {

   // Either a ContextProvider or the default operations, depending on the constructor used.
   public final Object defaultDelegate;

   // Either a provider or the alternate operations, depending on the constructor used.
   public final Object alternateDelegate;

   /**
    * Constructor for the get() role; the Operations methods cast these fields to other types and
    * expect the ValueType constructor instead.
    */
   public DelegatingProvider(ContextProvider contextProviderA, CoroutineStackTraceProvider provider) {
      this.defaultDelegate = contextProviderA;
      this.alternateDelegate = provider;
   }

   @Override 
   public final Object combine(Object obj, Object obj2, OperationOptions options) {
      boolean flag = true;
      // Null options count as not preferring the alternate, so a call without options always uses
      // DefaultOperations.
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  // In the ValueType role the adapter wraps the very DefaultOperations held in
    	  // defaultDelegate, so both paths share one underlying operations object.
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).combine(obj, obj2, options);
      }
      return ((DefaultOperations) operations).combine(obj, obj2, options);
   }

   @Override 
   public final int compare(Object obj, Object obj2) {
      // compare takes no options, so it never routes to the adapter.
      return ((DefaultOperations) this.defaultDelegate).compare(obj, obj2);
   }

   @Override 
   public final Object convert(Object obj, OperationOptions options) {
      boolean flag = true;
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).convert(obj, options);
      }
      return ((DefaultOperations) operations).convert(obj, options);
   }

   @Override 
   public final Object merge(Object obj, Object obj2, OperationOptions options, boolean flag) {
      boolean flag2 = true;
      if (options == null || !options.preferAlternate) {
         flag2 = false;
      }
      Object operations = this.defaultDelegate;
      if (flag2) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).merge(obj, obj2, options, flag);
      }
      return ((DefaultOperations) operations).merge(obj, obj2, options, flag);
   }

   @Override 
   public final Object normalize(Object obj, OperationOptions options) {
      boolean flag = true;
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).normalize(obj, options);
      }
      return ((DefaultOperations) operations).normalize(obj, options);
   }

   @Override 
   public final Object apply(Object obj, Object obj2, OperationOptions options) {
      boolean flag = true;
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).apply(obj, obj2, options);
      }
      return ((DefaultOperations) operations).apply(obj, obj2, options);
   }

   @Override 
   public final Object copy(Object obj, OperationOptions options) {
      boolean flag = true;
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).copy(obj, options);
      }
      return ((DefaultOperations) operations).copy(obj, options);
   }

   @Override 
   public final ValueType getValueType() {
      // Reads the valueType field directly, which holds the type given to the DefaultOperations
      // constructor.
      return ((DefaultOperations) this.defaultDelegate).valueType;
   }

   @Override 
   public final Object join(Object obj, Object obj2, OperationOptions options) {
      boolean flag = true;
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).join(obj, obj2, options);
      }
      return ((DefaultOperations) operations).join(obj, obj2, options);
   }

   @Override 
   public final Object reduce(Object obj, Object obj2, OperationOptions options) {
      boolean flag = true;
      if (options == null || !options.preferAlternate) {
         flag = false;
      }
      Object operations = this.defaultDelegate;
      if (flag) {
      
    	  return ((ProviderFactoryAdapter) this.alternateDelegate).reduce(obj, obj2, options);
      }
      return ((DefaultOperations) operations).reduce(obj, obj2, options);
   }

   @Override 
   public final Object get() {
      // Each call asks both providers again and builds a new InStoreBarcodeHandler, so callers get
      // a fresh instance every time.
      return new InStoreBarcodeHandler(((ContextProvider) this.defaultDelegate).getContext(), (StorageSettings) ((CoroutineStackTraceProvider) this.alternateDelegate).get());
   }

   /**
    * defaultDelegate must be assigned before the adapter is built, because the adapter is
    * constructed from it.
    */
   public DelegatingProvider(ValueType type) {
      this.defaultDelegate = new DefaultOperations<>(type);
      this.alternateDelegate = new ProviderFactoryAdapter((DefaultOperations) this.defaultDelegate);
   }

}
