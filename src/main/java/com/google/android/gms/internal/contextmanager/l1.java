/*
 * Holds seven private number fields and a single shared instance, which the static block creates
 * and registers with e2_2.g; h returns objects built around that shared instance.
 */
package com.google.android.gms.internal.contextmanager;

public final class l1 extends e2_2<l1, j1_2> implements J2_2 {

    private static final l1 zza;
    private int zze;
    private int zzf;
    private float zzg;
    private float zzh;
    private int zzi;
    private int zzj;
    private int zzk;


    @Override
    public final Object h(int variant, e2_2 i) {
        // The variant is shifted down by one, so variant 1 returns the byte 1, and variant 2 or
        // any value outside 1..6 returns null.
        switch (variant - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", k1_2.a, "", "", "", "", ""};
                return new T2_2(zza, "", objArr);
            case 3:
                return new l1();
            case 4:
                return new j1_2(zza);
            case 5:
                return zza;
            default:
                return null;
        }
    }


    static {
        l1 newInstance = new l1();
        zza = newInstance;
        e2_2.g(l1.class, newInstance);
    }

}
