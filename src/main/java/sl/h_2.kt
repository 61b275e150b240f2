package sl

/**
 * A function that accepts a fixed number of input arguments.
 */
internal interface h_2<R> : dl.c_2<R> {
    /**
     * The number of the input arguments.
     */
    val arity: Int
}
