/*
 * Keeps one nullable InstanceHolder in a mutable companion field that the whole process shares.
 */
package app.di2

interface InstanceHolder {

    class Holder {

        companion object {
            var instance: InstanceHolder? = null
        }
    }
}
