// Stand-in for Play services' internal remote-config fetch helper com.google.android.gms.internal.config.zzv: only made and passed on.
package com.google.android.gms.internal.config;

public class zzv {
    public zzv(Object config) {
    }
}
