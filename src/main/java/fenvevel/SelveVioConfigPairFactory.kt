/*
 * Builds a LaunchCountRecord from two Longs and returns it typed as Any.
 */
package fenvevel

public object SelveVioConfigPairFactory : (Long, Long) -> Any by {
      first_value: Long, second_value: Long ->
    LaunchCountRecord( first_value, second_value)
}
