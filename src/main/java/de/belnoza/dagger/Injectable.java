package de.belnoza.dagger;

/**
 * Classes that implement this interface are expected to
 * be the target of dependency injection
 */
public interface Injectable {}
