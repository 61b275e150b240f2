/*
 * Injection qualifier annotation, retained at runtime so injectors can read it.
 */
package de.belnoza.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ForApplication { }
