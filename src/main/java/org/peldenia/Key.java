package org.peldenia;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Base58;
import org.bitcoinj.core.DumpedPrivateKey;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.params.MainNetParams;

public class Key {
	/**
	 * Addresses and WIF strings always use main-network version bytes.
	 */
	private final NetworkParameters params = MainNetParams.get();
	private ECKey ecKey;

	/**
	 * Create new Key with randomized data
	 */
	public Key() {
		this.ecKey = new ECKey();
	}

	/**
	 * Create Key from a WiF encoded string (51 or 52 chars) or a Base58 encoded private key
	 * @param base58 - encoded private key
	 */
	public Key(String base58) {
		if (base58.length()==51 || base58.length()==52) {
			DumpedPrivateKey dpk = DumpedPrivateKey.fromBase58(params, base58);
			ecKey = dpk.getKey();
		} else
			ecKey = ECKey.fromPrivate(Base58.decodeToBigInteger(base58));
	}

	public Key(byte[] key) {
		ecKey = ECKey.fromPrivate(key);
	}

	public String getAddress() {
		Address address = ecKey.toAddress(params);
		return address.toString();
	}

	public String getPrivateKey() {
		return ecKey.getPrivateKeyAsWiF(params);
	}

	public ECKey getKey() {
		return ecKey;
	}
}
