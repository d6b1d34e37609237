/*
 * Subclass of zzb$zzc whose b() hook returns zzb$zza.a applied to an empty string.
 */
package com.google.android.gms.common;

final class zzb$zzd$2 extends zzb$zzc
{
    zzb$zzd$2(final byte[] array) {
        super(array);
    }
    
    @Override
    protected final byte[] b() {
        return zzb$zza.a("");
    }
}
