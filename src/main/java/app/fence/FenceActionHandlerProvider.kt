package app.fence

import Pk.i_2

interface FenceActionHandlerProvider {
    fun getHandler(): i_2
}
