/*
 * Replaces the application's start-up for tests. onCreate does nothing, so a test calls setModules
 * and then _onCreate. _onCreate marks updates as finished and then runs the parent start-up, which
 * uses getModules; getModules returns the injected list when one was set.
 */
package de.belnoza;

import dagger.ObjectGraph;

import de.belnoza.communication.AuthenticationManager;

import java.util.List;

/**
 * Allows for reloading of the dependency injection modules and
 * does not start the normal update process
 */
public class TestBelnozaApplication extends BelnozaApplication {

    List<Object> modules;

    /**
     * Left empty so that system start-up skips the parent initialization until _onCreate is
     * called.
     */
    @Override
    public void onCreate() {
    }

    public void _onCreate() {
        // Set before super.onCreate so the flag is already true while the parent start-up runs.
        updateOperationsFinished = true;
        super.onCreate();
    }

    @Override
    protected List<Object> getModules() {
        // When setModules was never called, or was called with null, the parent's modules are
        // used.
        if (modules != null) {
            System.out.println("Loading test modules");
            return modules;
        }
        System.out.println("Loading legacy modules");
        return super.getModules();
    }

    public void setModules(List<Object> modules) {
        this.modules = modules;
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public AuthenticationManager getAuthenticationManager() {
        return objectGraph.get(AuthenticationManager.class);
    }

}
