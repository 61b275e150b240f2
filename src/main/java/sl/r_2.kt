package sl

internal class r_2(jClass: Class<*>) : d_2 {

    @JvmField
    val a: Class<*> = jClass

    override fun c(): Class<*> = a

    /**
     * Equal only to another r_2 wrapping the same class; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean =
        other is r_2 && a == other.a

    override fun hashCode() = a.hashCode()

    override fun toString(): String = a.toString() + " (Kotlin reflection is not available)"
}
