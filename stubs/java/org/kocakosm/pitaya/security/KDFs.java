// Stand-in for org.kocakosm.pitaya.security.KDFs (see SCrypt.java): only scrypt(r, N, p, dkLen).
package org.kocakosm.pitaya.security;

public final class KDFs {

    private KDFs() {
    }

    public static SCrypt scrypt(int r, int n, int p, int dkLen) {
        return new SCrypt(r, n, p, dkLen);
    }
}
