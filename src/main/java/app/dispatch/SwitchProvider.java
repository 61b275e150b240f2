package app.dispatch;

import app.pass.PassServices;
import core.CoreService;
import preferences.PreferenceUtils;

/**
 * switchId 0 builds a GalteVexServiceImpl; every other value builds PassServices. The meaning of
 * each provider slot depends on switchId.
 */
public final class SwitchProvider implements h9.b_2 {

    public final int switchId;

    public final bl.a_2 provider1;

    public final bl.a_2 provider2;

    public final bl.a_2 provider3;

    public final bl.a_2 provider4;

    public final bl.a_2 provider5;

    /**
     * switchId is the last parameter, after the five providers.
     */
    public SwitchProvider(bl.a_2 provider1, bl.a_2 provider2, bl.a_2 provider3, bl.a_2 provider4, bl.a_2 provider5, int switchId) {
        this.switchId = switchId;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    @Override // bl.a_2
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // provider1 and provider5 are resolved at this point. Providers 2 to 4 are passed
                // through h9.a_2.a instead, so their order here must match the constructor of
                // GalteVexServiceImpl.
                CoreService coreService = (CoreService) this.provider1.get();
                g9.a_2 signUpLazy1 = h9.a_2.a(this.provider2);
                g9.a_2 signUpLazy2 = h9.a_2.a(this.provider3);
                g9.a_2 signUpLazy3 = h9.a_2.a(this.provider4);
                PreferenceUtils preferenceUtils = (PreferenceUtils) this.provider5.get();
                return new GalteVexServiceImpl(coreService, signUpLazy1, signUpLazy2, signUpLazy3, preferenceUtils);
            default:
                // All five providers go through h9.a_2.a, in the order PassServices expects.
                g9.a_2 passLazy1 = h9.a_2.a(this.provider1);
                g9.a_2 passLazy2 = h9.a_2.a(this.provider2);
                g9.a_2 passLazy3 = h9.a_2.a(this.provider3);
                g9.a_2 passLazy4 = h9.a_2.a(this.provider4);
                g9.a_2 passLazy5 = h9.a_2.a(this.provider5);
                return new PassServices(passLazy1, passLazy2, passLazy3, passLazy4, passLazy5);
        }
    }
}
