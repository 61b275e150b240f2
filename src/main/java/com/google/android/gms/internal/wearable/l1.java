/*
 * Holds a shared instance, created in the static block and registered through J_2.n. The setters t
 * and v record which fields were assigned as bits in zze. The method i dispatches on a variant
 * number, and p, r and s hand out objects tied to the shared instance.
 */
package com.google.android.gms.internal.wearable;

public final class l1 extends J_2 implements n0_2 {

    private static final l1 zzb;
    private k1_2 zzg;
    /**
     * Starts at 2; variant 1 of i reads it back, and i's default branch overwrites it.
     */
    private byte zzh = 2;
    private int zze;
    private int zzf = 1;


    @Override
    public final Object i(int variant, J_2 i) {
        // Variant 2 and any value outside 1..6 reach default, which sets zzh to 1 when i is
        // non-null and to 0 otherwise.
        switch (variant - 1) {
            case 0:
                return Byte.valueOf(this.zzh);
            case 2:
                Object[] objArr = {"", "", i1_2.a, ""};
                return new w0_2(zzb, "", objArr);
            case 3:
                return new l1();
            case 4:
                return new h1_2(zzb);
            case 5:
                return zzb;
            default:
                this.zzh = i == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public static h1_2 p() {
        // Variant 5 lands on case 4, so this returns a new h1_2 wrapping zzb.
        return (h1_2) zzb.i(5, null);
    }


    /**
     * Returns the default instance for the message.
     */
    public static l1 r() {
        return zzb;
    }


    /**
     * Returns the default instance for the message.
     */
    public static l1 s() {
        return zzb;
    }


    public static void t(k1_2 settingsMessageW, l1 wearableConfig) {
        wearableConfig.zzg = settingsMessageW;
        // Bit 2 of zze marks zzg as set; v uses bit 1 for zzf.
        wearableConfig.zze |= 2;
    }


    public static void v(l1 deviceConfig, int priority) {
        deviceConfig.zze |= 1;
        deviceConfig.zzf = priority;
    }


    public final k1_2 q() {
        k1_2 settings = this.zzg;
        // Never returns null: an unset zzg falls back to k1_2.E().
        return settings == null ? k1_2.E() : settings;
    }


    public final int u() {
        int i = values.EnumValues.forNumber(this.zzf);
        // A zero result becomes 1, the same value zzf starts with.
        return i == 0 ? 1 : i;
    }


    static {
        l1 newInstance = new l1();
        zzb = newInstance;
        J_2.n(l1.class, newInstance);
    }

}
