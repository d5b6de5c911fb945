/*
 * Builds and signs a main-net bitcoinj transaction that spends with one Key, then returns it
 * serialized as hex. addInput does nothing until an output exists, so outputs must be added first.
 * sign then signs each input in place.
 */
package org.peldenia;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.script.ScriptBuilder;
import org.spongycastle.util.encoders.Hex;

public class Transaction {
	private org.bitcoinj.core.Transaction tx;
	private Key key;
	private NetworkParameters params = MainNetParams.get();
	private boolean _isOutputSet;

	public Transaction(Key key) {
		tx = new org.bitcoinj.core.Transaction(params);
		this.key = key;
	}

	/**
	 * binary is hex of the spent output's script; it is stored as the scriptSig until sign
	 * replaces it.
	 */
	public void addInput(String prevTxHash, int index, String binary) {
		if (_isOutputSet) {
			Script scriptSig = new Script(Hex.decode(binary));
			tx.addInput(Sha256Hash.wrap(prevTxHash), index, scriptSig);
		}
	}

	public void addOutput(String address, long amount) {
		Address addr = Address.fromBase58(params, address);
		tx.addOutput(new TransactionOutput(params, null, Coin.valueOf(amount), addr));
		_isOutputSet= true;
	}

	public void sign() {
		ECKey.ECDSASignature ecsig;
		for (int i = 0; i != tx.getInputs().size(); i++) {
			TransactionInput txin = tx.getInput(i);
			// Reads the script addInput stored and uses it as the connected output script for the
			// signature hash.
			Script scriptPubKey = txin.getScriptSig();
			Sha256Hash sigHash = tx.hashForSignature(i, scriptPubKey, org.bitcoinj.core.Transaction.SigHash.ALL, false);

			ecsig = key.getKey().sign(sigHash);
			TransactionSignature txSig = new TransactionSignature(ecsig, org.bitcoinj.core.Transaction.SigHash.ALL, false);

			// Pay-to-pubkey inputs get only the signature, and pay-to-address inputs also get the
			// public key; any other script stays unsigned.
			if (scriptPubKey.isSentToRawPubKey()) {
				txin.setScriptSig(ScriptBuilder.createInputScript(txSig));
			} else if (scriptPubKey.isSentToAddress()) {
				txin.setScriptSig(ScriptBuilder.createInputScript(txSig, key.getKey()));
			}
		}
	}

	/**
	 * Returns hex of the full serialized transaction, not its hash.
	 */
	public String getHash() {
		return Hex.toHexString(tx.unsafeBitcoinSerialize());
	}

	public boolean isOutputSet() {
		return _isOutputSet;
	}
}
