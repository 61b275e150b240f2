/*
 * Joins a_2 with Kotlin's Function marker for one result type R.
 */
package u60

interface d_2<R> : a_2<R>, Function<R>
