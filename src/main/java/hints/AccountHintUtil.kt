package hints

import javax.inject.Inject

/** Account hint helper injected into the login screen; the screen only requires it to be present. */
class AccountHintUtil @Inject constructor()
