/*
 * Lazily builds the byte array from the subclass hook b() and keeps it behind a weak reference,
 * building it again under the lock whenever the collector has cleared it.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class zzb$zzc extends zzb$zza
{
    private static final WeakReference<byte[]> b;
    private WeakReference<byte[]> a;
    
    static {
        b = new WeakReference<byte[]>(null);
    }
    
    zzb$zzc(final byte[] array) {
        super(array);
        // Starts on the shared empty reference so the first a() call computes the bytes.
        this.a = zzb$zzc.b;
    }
    
    protected abstract byte[] b();
    
    @Override
    final byte[] a() {
        synchronized (this) {
            byte[] computeBytes;
            if ((computeBytes = this.a.get()) == null) {
                computeBytes = this.b();
                this.a = new WeakReference<byte[]>(computeBytes);
            }
            return computeBytes;
        }
    }
}
