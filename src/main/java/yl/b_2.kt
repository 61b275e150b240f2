/*
 * Extends c_2 with a String-returning a() and a Boolean check b on an f0_2.
 */
package yl

import androidx.lifecycle.f0_2

interface b_2<T> : c_2 {

    fun a(): String

    fun b(value: f0_2): Boolean
}
