/*
 * Keeps one InstanceRegistry per package name, created on the first request and reused afterwards,
 * with lookup and creation guarded by a shared lock.
 */
package app.instances;

import android.content.Context;

import java.util.HashMap;

import registry.Instance;

import registryimpl.RegistryInstance;

@Deprecated
public abstract class InstanceRegistry implements Instance {

    public static final HashMap<String, InstanceRegistry> instances = new HashMap<>();
    public static final Object lock = new Object();

    public static InstanceRegistry getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) appContext = context;
        return getInstanceForPackage(appContext, appContext.getPackageName());
    }

    public static InstanceRegistry getInstanceForPackage(Context context, String packageName) {
        synchronized (lock) {
            InstanceRegistry instance = instances.get(packageName);
            if (instance == null) {
                // The instance is built with the context from the first call for a package. Later
                // callers get the cached instance regardless of the context they pass.
                instance = new RegistryInstance(context, packageName);
                instances.put(packageName, instance);
            }
            return instance;
        }
    }

}
