/*
 * Runtime-visible annotation that marks a function with the ViewModel class it supplies.
 */
package de.belnoza.dagger.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
