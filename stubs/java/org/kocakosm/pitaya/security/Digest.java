// Stand-in for org.kocakosm.pitaya.security.Digest (see SCrypt.java): a running message digest.
// digest() returns the hash and resets; digest(input) hashes what was fed plus input.
package org.kocakosm.pitaya.security;

public interface Digest {

    Digest update(byte... input);

    byte[] digest();

    byte[] digest(byte... input);
}
