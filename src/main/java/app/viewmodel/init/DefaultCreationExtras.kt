/*
 * Creation extras that start as a copy of the given extras' entries.
 */
package app.viewmodel.init

class DefaultCreationExtras(initialExtras: CreationExtras) : CreationExtras() {

    constructor() : this(Empty)

    init {
        map.putAll(initialExtras.map)
    }
}
