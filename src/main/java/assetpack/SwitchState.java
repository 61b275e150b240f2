package assetpack;

/**
 * Holds one mutable enabled flag, false until set.
 */
public final class SwitchState {
    public boolean enabled;
}
