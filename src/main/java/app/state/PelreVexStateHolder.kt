/*
 * Global holder: instance must be assigned before it is first read, or the read throws.
 */
package app.state

interface PelreVexStateHolder {
    companion object InstanceHolder {
        lateinit var instance: PelreVexStateHolder
    }
}
