/*
 * Stand-in for Google Play services' certificate holder zzb$zza, the base class that the
 * zzb$zzc / zzb$zzd$1 / zzb$zzd$2 / zzb$zzbr$2 extend. In the real library it carries
 * hidden certificate data and a decoder for it. This stand-in has NO decoder and decodes nothing:
 * it only keeps the bytes it is given, so those classes compile.
 */
package com.google.android.gms.common;

abstract class zzb$zza {

    private final byte[] mBytes;

    zzb$zza(byte[] bytes) {
        mBytes = bytes;
    }

    /** The certificate bytes; subclasses supply them. */
    byte[] a() {
        return mBytes;
    }

    /** Would decode an encoded certificate; this stand-in decodes nothing. */
    static byte[] a(String encoded) {
        throw new UnsupportedOperationException(
                "certificate data is not decoded in this stand-in of Google Play services' zzb$zza");
    }
}
