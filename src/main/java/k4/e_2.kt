package k4

import j80.b0_2

class e_2(
    private val a: g_2<Any>
) : () -> b0_2 {
    override fun invoke(): b0_2 {
        val path = a.c()
        // reject paths that are not absolute
        if (k80.c_2.a(path) == -1) {
            // error throws IllegalStateException, so a relative path stops here before
            // normalization.
            error(
                "OkioStorage requires absolute paths, " +
                        "but did not get an absolute path from " +
                        "producePath = ${a.c}, " +
                        "instead got $path"
            )
        }

        // normalized copy of the path
        return b0_2.a_2.a(path.a.E(), true)
    }
}
