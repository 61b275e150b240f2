package app.pass

import io.reactivex.Single

/**
 * Adds the store card that an imported pass stands for; PassRepository.addPass calls it for passes
 * of type store card.
 */
typealias InsertStoreCardFunction = (Pass) -> Single<*>
