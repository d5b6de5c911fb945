// Stand-in for org.kocakosm.pitaya.security.SCrypt of the variant the app was built with (the pitaya
// served on Maven Central has another API): scrypt with a progress callback. The key derivation itself
// is spongycastle's org.spongycastle.crypto.generators.SCrypt.
package org.kocakosm.pitaya.security;

public final class SCrypt {

    /**
     * Receives the progress of a derivation, in percent.
     */
    public interface CallBack {
        void stepPercent(int percent);
    }

    private final int r;
    private final int n;
    private final int p;
    private final int dkLen;

    SCrypt(int r, int n, int p, int dkLen) {
        this.r = r;
        this.n = n;
        this.p = p;
        this.dkLen = dkLen;
    }

    public byte[] deriveKey(byte[] secret, byte[] salt, CallBack callBack) {
        callBack.stepPercent(0);
        byte[] key = org.spongycastle.crypto.generators.SCrypt.generate(secret, salt, n, r, p, dkLen);
        callBack.stepPercent(100);
        return key;
    }
}
