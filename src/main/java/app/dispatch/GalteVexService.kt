package app.dispatch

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
}
