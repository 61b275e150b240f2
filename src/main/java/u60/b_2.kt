/*
 * Marker interface adding a type parameter T on top of c_2.
 */
package u60

interface b_2<T> : c_2
