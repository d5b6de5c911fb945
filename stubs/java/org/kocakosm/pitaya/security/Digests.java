// Stand-in for org.kocakosm.pitaya.security.Digests (see SCrypt.java): SHA-256 and SHA-512 digests,
// done by spongycastle.
package org.kocakosm.pitaya.security;

import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.digests.SHA512Digest;

/**
 * Each call to sha256 or sha512 builds a fresh engine, so no two digests share state, and update
 * returns that same engine so calls chain.
 */
public final class Digests {

    private Digests() {
    }

    public static Digest sha256() {
        return new Engine(new SHA256Digest());
    }

    public static Digest sha512() {
        return new Engine(new SHA512Digest());
    }

    private static final class Engine implements Digest {
        private final org.spongycastle.crypto.Digest digest;

        Engine(org.spongycastle.crypto.Digest digest) {
            this.digest = digest;
        }

        @Override
        public Digest update(byte... input) {
            digest.update(input, 0, input.length);
            return this;
        }

        @Override
        public byte[] digest() {
            byte[] out = new byte[digest.getDigestSize()];
            digest.doFinal(out, 0);
            return out;
        }

        @Override
        public byte[] digest(byte... input) {
            return update(input).digest();
        }
    }
}
