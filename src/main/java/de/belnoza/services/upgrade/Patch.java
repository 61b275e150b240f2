package de.belnoza.services.upgrade;

/**
 * One upgrade step, run by UpgradeService when an upgrade crosses its version key.
 */
public interface Patch {
    
    /**
     * Apply the patch
     * @return true if applied successfully, false if not
     */
    public boolean apply();

}
