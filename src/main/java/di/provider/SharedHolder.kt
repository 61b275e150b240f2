/*
 * Exposes one global SharedHolder slot; reading it before assignment throws.
 */
package di.provider

interface SharedHolder {

    companion object {
        lateinit var instance: SharedHolder
    }

}
