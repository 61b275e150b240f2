/*
 * Extends javax.inject.Provider without adding members, so implementations are plain providers
 * under a separate type.
 */
package app.di.core;

public interface ScopedProvider<T> extends javax.inject.Provider<T> {
}
