/*
 * Generic marker interface without members; j_2 and d_2 extend it.
 */
package u60

interface a_2<R>
