package app.dispatch

import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import signup.SignUp

/**
 * The loyalty card sign-up campaigns (GalteVex) the user can open from the store list or a link.
 */
interface GalteVexService {
    /**
     * All sign-up campaigns; emits again whenever they change.
     */
    fun getAll(): Flowable<List<SignUp>>

    /**
     * The sign-up campaign stored under [identity], or None while there is none.
     */
    fun observeSignUp(identity: ResourcePath): Flowable<Option<SignUp>>
}
