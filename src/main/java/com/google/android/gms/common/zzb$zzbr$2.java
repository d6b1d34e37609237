/*
 * Subclass of zzb$zzc whose bytes come from calling zzb$zza.a with an empty string.
 */
package com.google.android.gms.common;

final class zzb$zzbr$2 extends zzb$zzc
{
    zzb$zzbr$2(final byte[] array) {
        super(array);
    }
    
    @Override
    protected final byte[] b() {
        return zzb$zza.a("");
    }
}
