package account.ui.state;

import x50.a_2;

/**
 * Only stores the three providers; nothing here calls get on them.
 */
public final class ProviderTriple {
    public final a_2 firstProvider;
    public final a_2 secondProvider;
    public final a_2 thirdProvider;


    public ProviderTriple(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

}
