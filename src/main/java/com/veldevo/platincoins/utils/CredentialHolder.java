/*
 * Keeps the wallet's signing key for the running process in a lazily built singleton and persists
 * what surrounds it. The password-encrypted key goes to wallet.dat and the tokens to token.dat,
 * both in the private "auth" directory. The derived address and a few flags go to the default
 * SharedPreferences, and cached balances go to a separate "wallet" preferences file. Each
 * assignment of the in-memory key is followed by an emission on keyProcessor, so getKeyFlowable
 * and getWalletAddressFlowable subscribers see every new key or an empty holder after clearing.
 * Slow encryption and decryption run inside Completables or on new threads, which report results
 * by posting EventBus events.
 */
package com.veldevo.platincoins.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.veldevo.platincoins.App;
import com.veldevo.platincoins.activities.base.BaseActivity;
import com.veldevo.platincoins.events.CredentialsCleared;
import com.veldevo.platincoins.events.ErrorCreateWalletEvent;
import com.veldevo.platincoins.events.SuccessfulAuthorisation;
import com.veldevo.platincoins.events.SuccessfulChangeBlockchain;
import com.veldevo.platincoins.events.SuccessfulTransportCreate;
import com.veldevo.platincoins.events.SuccessfulTransportDecrypt;
import com.veldevo.platincoins.events.WrongPassword;
import com.veldevo.platincoins.events.complex_key.SuccessfulPartTransportDecrypt;
import com.veldevo.platincoins.model.Wallet;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.processors.BehaviorProcessor;

import java.io.File;
import java.math.BigInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.Sha256Hash;
import org.greenrobot.eventbus.EventBus;
import org.kocakosm.pitaya.security.SCrypt;
import org.spongycastle.crypto.digests.RIPEMD160Digest;
import org.peldenia.ComplexKeyWrapper;
import org.peldenia.Key;
import org.peldenia.KeyEncryptor;

import timber.log.Timber;

public class CredentialHolder {

    public static final double COMMITTEE_VALUE = 0.001;
    public final static int SINGLE_KEY_LENGTH = BuildUtils.SINGLE_KEY_LENGTH;
    public final static int COMPLEX_KEY_LENGTH = BuildUtils.COMPLEX_KEY_LENGTH;
    /**
     * Upper-case digits, so bytesToHex yields strings such as "0AFF".
     */
    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile CredentialHolder INSTANCE;
    private static final Lock LOCK = new ReentrantLock();

    public static final String FILE_PATH_WALLET = "wallet.dat";
    private static final String FILE_PATH_TOKEN = "token.dat";
    private static final String AUTHORISATION_DIRECTORY = "auth";

    private Key key;
    private String accessToken;
    private String refreshToken;
    /**
     * Holds either the key encrypted for transport by hexPrivateKeyByPasswordEncrypt or whatever
     * saveSetting or loadSetting last put there.
     */
    private String hexPrivateKey;

    /**
     * Starts with an empty holder so a subscriber always gets a current value at once, even before
     * any key exists.
     */
    private BehaviorProcessor<KeyHolder> keyProcessor = BehaviorProcessor.createDefault(new KeyHolder(null));


    // Cached account info
    private static final String KEY_WALLET_INFO_BALANCE = "balance";
    private static final String KEY_WALLET_INFO_FROZEN_BALANCE = "frozen_balance";
    private static final String KEY_WALLET_INFO_RECEIVED = "received";
    private static final String KEY_WALLET_INFO_SENT = "sent";
    private static final String KEY_WALLET_INFO_SAVED = "saved";
    private static final String FILE_NAME_WALLET_INFO = "wallet";
    /**
     * Bound to the "wallet" preferences file through App.context() when the singleton is first
     * constructed.
     */
    private final RxSharedPreferences infoPreferences = RxSharedPreferences.create(getWalletInfoPrefs(App.context()));

    protected CredentialHolder() {

    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static CredentialHolder getInstance() {
        if (INSTANCE == null) {
            LOCK.lock();
            if (INSTANCE == null) {
                INSTANCE = new CredentialHolder();
            }
            LOCK.unlock();
        }
        return INSTANCE;
    }

    private File getAuthFile(Context context, String file) {
        return new File(context.getDir(AUTHORISATION_DIRECTORY, Context.MODE_PRIVATE).getAbsolutePath(), file);
    }

    /**
     * Nothing runs until subscribed. It makes a new key, stores its address, then writes the key
     * encrypted under the password to wallet.dat. Any exception errors the Completable.
     */
    public Completable createWalletCompletable(Context context, String password) {
        return Completable.fromAction(() -> {
            generateKeys();
            setPublicKeyFromMemory(context, getWalletAddress(context));
            IOUtil.saveFileWithText(getAuthFile(context, FILE_PATH_WALLET),
                    encripted(context, password, key, DialogUtil.callBack));
        });
    }

    /**
     * Only a failure while encrypting or saving becomes ErrorCreateWalletEvent. By then the new
     * key is already in memory and published.
     */
    public void createWallet(Context context, String password) {
        generateKeys();
        setPublicKeyFromMemory(context, getWalletAddress(context));
        try {
            IOUtil.saveFileWithText(getAuthFile(context, FILE_PATH_WALLET),
                    encripted(context, password, key, DialogUtil.callBack));
        } catch (Exception e) {
            EventBus.getDefault().post(new ErrorCreateWalletEvent());
        }
    }

    /**
     * Re-encrypts the key already in memory under the given password and overwrites wallet.dat, so
     * a key must be loaded first.
     */
    public Completable changeWalletByPasswordCompletable(Context context, String password) {
        return Completable.fromAction(() -> {
            setPublicKeyFromMemory(context, getWalletAddress(context));
            IOUtil.saveFileWithText(getAuthFile(context, FILE_PATH_WALLET),
                    encripted(context, password, key, DialogUtil.callBack));
        });
    }

    /**
     * Uses the 8192 setting, unlike the 1024 used for wallet.dat. Success stores the result in
     * hexPrivateKey and posts SuccessfulTransportCreate; a failure posts nothing.
     */
    public void hexPrivateKeyByPasswordEncrypt(Context context, String password, SCrypt.CallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    hexPrivateKey = KeyEncryptor.encrypt(key, password, 8192, NumberUtil.getKeyEncryptorPrefix(), callback);
                    EventBus.getDefault().post(new SuccessfulTransportCreate());
                } catch (Exception ignored) {

                }
            }
        }).start();
    }

    /**
     * Must use the same 8192 setting and prefix as the export. Any exception, a wrong password
     * included, posts WrongPassword and leaves the current key untouched.
     */
    public void hexPrivateKeyByPasswordDecrypt(Context context, final String HEX, final String password, SCrypt.CallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Key key = KeyEncryptor.decrypt(HEX, password, 8192, NumberUtil.getKeyEncryptorPrefix(), callback);
                    recreateKeyByPrivate(key.getPrivateKey());
                    EventBus.getDefault().post(new SuccessfulTransportDecrypt());
                } catch (Exception ignored) {
                    EventBus.getDefault().post(new WrongPassword());
                }
            }
        }).start();
    }

    /**
     * decryptComplex takes the prefix before 8192, the reverse of decrypt. When it returns false,
     * SuccessfulPartTransportDecrypt is posted and the wrapper keeps its data for the next call.
     * When it returns true, the assembled key is adopted and the wrapper is cleared.
     */
    public void complexPrivateKeyByPasswordDecryptComplex(Context context, final String HEX, final String password, SCrypt.CallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (KeyEncryptor.decryptComplex(HEX, password, NumberUtil.getKeyEncryptorPrefix(), 8192, callback)) {
                        Key key = ComplexKeyWrapper.getInstance().getKey();
                        recreateKeyByPrivate(key.getPrivateKey());
                        ComplexKeyWrapper.getInstance().clearWrapperData();
                        EventBus.getDefault().post(new SuccessfulTransportDecrypt());
                    } else {
                        EventBus.getDefault().post(new SuccessfulPartTransportDecrypt());
                    }
                } catch (Exception ignored) {
                    // Clearing here makes a later attempt start again from the first part.
                    ComplexKeyWrapper.getInstance().clearWrapperData();
                    EventBus.getDefault().post(new WrongPassword());
                }
            }
        }).start();
    }

    /**
     * Only posts SuccessfulAuthorisation; no key state is read or changed.
     */
    public void createPublicKeyByPrivateKey() {
        EventBus.getDefault().post(new SuccessfulAuthorisation());
    }

    /**
     * Every key replacement goes through here or generateKeys so that keyProcessor subscribers
     * stay in step.
     */
    private void recreateKeyByPrivate(String key) {
        this.key = new Key(key);
        keyProcessor.onNext(new KeyHolder(this.key));
    }

    private void generateKeys() {
        this.key = new Key();
        keyProcessor.onNext(new KeyHolder(this.key));
    }

    /**
     * The 1024 setting and prefix here must match decripted, or wallet.dat cannot be read back.
     */
    private String encripted(Context context, String password, Key key, SCrypt.CallBack callBack) throws Exception {
        return KeyEncryptor.encrypt(key, password,
                1024, NumberUtil.getKeyEncryptorPrefix(), callBack);
    }

    private String decripted(Context context, String password, String encripted, SCrypt.CallBack callBack) throws Exception {
        return KeyEncryptor.decrypt(encripted, password,
                1024, NumberUtil.getKeyEncryptorPrefix(), callBack).getPrivateKey();
    }

    /**
     * Login path. Decrypting wallet.dat fails on a wrong password before any state changes. The
     * stored address is then refreshed, and tokens are reloaded from the "access,refresh" line.
     * The text "null" marks a missing token, so "abc,null" sets accessToken to "abc" and leaves
     * refreshToken as it was. A line such as "abc," splits into one element and loads nothing.
     */
    public Completable recreateKeysByPasswordCompletable(Context context, String password) {
        return Completable.fromAction(() -> {
            recreateKeyByPrivate(decripted(context, password,
                    IOUtil.getTextFromFile(getAuthFile(context, FILE_PATH_WALLET)),
                    DialogUtil.callBack));
            setPublicKeyFromMemory(context, getWalletAddress(context));
            if (isAuthorised(context, FILE_PATH_TOKEN)) {
                String[] lines = IOUtil.getTextFromFile(getAuthFile(context, FILE_PATH_TOKEN)).split(",");
                if (lines.length == 2) {
                    if (!lines[0].equals("null"))
                        this.accessToken = lines[0];
                    if (!lines[1].equals("null"))
                        this.refreshToken = lines[1];
                }
            }
        });
    }

    /**
     * Decrypts and re-encrypts with the same password, so wallet.dat is rewritten and the stored
     * address recomputed under the current prefixes. Success posts SuccessfulChangeBlockchain; any
     * failure posts WrongPassword.
     */
    public void recreateKeysByBlockchain(Context context, String password, SCrypt.CallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String privateKey = decripted(context, password,
                            IOUtil.getTextFromFile(getAuthFile(context, FILE_PATH_WALLET)),
                            callBack);
                    recreateKeyByPrivate(privateKey);
                    setPublicKeyFromMemory(context, getWalletAddress(context));
                    IOUtil.saveFileWithText(getAuthFile(context, FILE_PATH_WALLET), encripted(context, password, key, callBack));
                    EventBus.getDefault().post(new SuccessfulChangeBlockchain());
                } catch (Exception ignored) {
                    EventBus.getDefault().post(new WrongPassword());
                }
            }
        }).start();
    }

    /**
     * Pass FILE_PATH_WALLET or the token file name; it only checks that the file exists in the
     * auth directory.
     */
    public boolean isAuthorised(Context context, String file) {
        return IOUtil.isFileExist(getAuthFile(context, file));
    }

    /**
     * Reflects memory only, so it is false after a restart until a recreate method succeeds.
     */
    public boolean isLoggedIn() {
        return key != null;
    }

    public String getPrivateKey() {
        return key == null ? null : key.getPrivateKey();
    }

    public String getPublicKey() {
        return key == null ? null : key.getAddress();
    }

    /**
     * Only a BaseActivity context with no key gets null; any other context computes the address
     * from key even when it is null.
     */
    public String getWalletAddress(Context context) {
        if (context instanceof BaseActivity && key == null) {
            return null;
        } else {
            return getWalletAddress(key);
        }
    }

    /**
     * The network bits from NumberUtil are appended to MAGIC_PATTERN and read as one binary
     * number. toByteArray adds a leading zero byte when the top bit is set, so a 24-bit value
     * starting with 1 comes out as 4 bytes, more than getWalletAddress has room for.
     */
    public static byte[] getPublicKeyPrefix() {
        String binary = NumberUtil.getConvertedNetworkPrefix();
        return new BigInteger(BuildUtils.MAGIC_PATTERN + binary, 2).toByteArray();
    }

    /**
     * Needs a loaded key. raw is hex, reversed byte by byte, then wrapped, not hashed, as the
     * digest, so it must be 64 hex digits. The result is the DER signature in upper-case hex.
     */
    public String prepareSignature(String raw) {
        return (bytesToHex(
                getKey().getKey().sign(
                        Sha256Hash.wrap(
                                reverseBytes(
                                        hexStringToByteArray(
                                                raw)))).encodeToDER()));
    }

    /**
     * Returns a new array, so {1,2,3} gives {3,2,1} and the input stays unchanged.
     */
    public static byte[] reverseBytes(byte[] bytes) {
        byte[] reverse = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reverse[i] = bytes[bytes.length - 1 - i];
        }
        return reverse;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking keeps negative bytes from indexing below zero: byte -1 becomes 0xFF and
            // prints "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Expects an even number of hex digits; an odd length throws StringIndexOutOfBoundsException
     * on the last charAt.
     */
    private static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16)
                    << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The 23-byte buffer takes the prefix and then the 20-byte hash. A prefix shorter than 3 bytes
     * leaves trailing zeros that still enter the checksum, and one longer than 3 overflows the
     * copy. Appending 4 checksum bytes gives 27 bytes for Base58.
     */
    public String getWalletAddress(Key walletKey) {
        // network prefix followed by the RIPEMD-160 of the public key's SHA-256
        byte[] networkVersionWithHash = new byte[23];
        byte[] pubKeyWithNetworkVersion = getPublicKeyPrefix();
        byte[] hash = Sha256Hash.hash(walletKey.getKey().getPubKey());
        byte[] ripedHash = getRippedBytes(hash);

        System.arraycopy(pubKeyWithNetworkVersion, 0, networkVersionWithHash, 0, pubKeyWithNetworkVersion.length);
        System.arraycopy(ripedHash, 0, networkVersionWithHash, pubKeyWithNetworkVersion.length, ripedHash.length);

        // checksum: first 4 bytes of the double SHA-256
        byte[] hash1 = Sha256Hash.hash(networkVersionWithHash);
        byte[] hash2 = Sha256Hash.hash(hash1);
        byte[] chosenHash = new byte[4];
        System.arraycopy(hash2, 0, chosenHash, 0, 4);
        byte[] finalArray = new byte[27];
        System.arraycopy(networkVersionWithHash, 0, finalArray, 0, networkVersionWithHash.length);
        System.arraycopy(chosenHash, 0, finalArray, networkVersionWithHash.length, chosenHash.length);
        return Base58.encode(finalArray);
    }

    /**
     * RIPEMD-160 always yields 20 bytes, which is the slot size getWalletAddress reserves.
     */
    private byte[] getRippedBytes(byte[] input) {
        RIPEMD160Digest ripeMD = new RIPEMD160Digest();
        ripeMD.update(input, 0, input.length);
        byte[] res = new byte[20];
        ripeMD.doFinal(res, 0);
        return res;
    }

    /**
     * The "public key" entry actually holds the wallet address written by setPublicKeyFromMemory.
     * It is null when never written or after deleteWallet.
     */
    public String getPublicKeyFromMemory(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("public key", null);
    }

    /**
     * apply writes asynchronously, and a null value removes the entry.
     */
    private void setPublicKeyFromMemory(Context context, String newKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("public key", newKey);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install or one after clearSharedPrefs reports that old data
     * should be deleted.
     */
    public boolean isNeedClearData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("tag_is_need_delete_old_data", true);
    }

    public void setNeedClearData(Context context, boolean isNeed) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tag_is_need_delete_old_data", isNeed);
        editor.apply();
    }

    public String getHexPrivateKey() {
        return hexPrivateKey;
    }

    public Key getKey() {
        return key;
    }

    /**
     * Same as clear, but also posts CredentialsCleared. Tokens, files and preferences are left as
     * they are.
     */
    public void clearAndRestart() {
        key = null;
        keyProcessor.onNext(new KeyHolder(null));
        EventBus.getDefault().post(new CredentialsCleared());
    }

    public void clear() {
        key = null;
        keyProcessor.onNext(new KeyHolder(null));
    }

    public boolean isAccessToken() {
        return accessToken != null;
    }

    public boolean isRefreshToken() {
        return refreshToken != null;
    }

    /**
     * Both tokens go on one comma-joined line. A null token is written as the text "null", which
     * recreateKeysByPasswordCompletable turns back into absent.
     */
    public void saveToken(Context context, String access, String refresh) {
        this.accessToken = access;
        this.refreshToken = refresh;
        IOUtil.saveFileWithText(getAuthFile(context, FILE_PATH_TOKEN), access + "," + refresh);
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    /**
     * The tokens leave memory before the file delete, so a failed delete is only logged.
     */
    public void deleteToken(Context context) {
        accessToken = null;
        refreshToken = null;
        try {
            IOUtil.deleteFile(getAuthFile(context, FILE_PATH_TOKEN));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears memory and notifies subscribers first, then removes the stored address, cached
     * balances, tokens and finally wallet.dat. hexPrivateKey and the other default preferences
     * remain.
     */
    public void deleteWallet(Context context) {
        key = null;
        keyProcessor.onNext(new KeyHolder(null));
        setPublicKeyFromMemory(context, null);
        deleteWalletInfo();
        deleteToken(context);
        try {
            IOUtil.deleteFile(getAuthFile(context, FILE_PATH_WALLET));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the whole "wallet" file, so the saved flag is reset along with the balances.
     */
    public void deleteWalletInfo() {
        infoPreferences.clear();
    }

    public Completable deleteWalletInfoRx() {
        return Completable.fromAction(this::deleteWalletInfo);
    }

    /**
     * The four keys are written one after another, so observers of getWalletInfoRx may see partly
     * updated Wallets.
     */
    public void saveWalletInfo(Wallet wallet) {
        if (wallet == null) {
            deleteWalletInfo();
        } else {
            infoPreferences.getString(KEY_WALLET_INFO_BALANCE).set(String.valueOf(wallet.getTotalBalance()));
            infoPreferences.getString(KEY_WALLET_INFO_FROZEN_BALANCE).set(String.valueOf(wallet.getFrozenBalance()));
            infoPreferences.getString(KEY_WALLET_INFO_RECEIVED).set(String.valueOf(wallet.getTotalReceived()));
            infoPreferences.getString(KEY_WALLET_INFO_SENT).set(String.valueOf(wallet.getTotalSent()));
        }
    }

    /**
     * The null check happens when this is called, not when the Completable is subscribed.
     */
    public Completable saveWalletInfoRx(Wallet wallet) {
        if (wallet == null) {
            return deleteWalletInfoRx();
        } else {
            return Completable.fromAction(() -> saveWalletInfo(wallet));
        }
    }

    /**
     * Null or empty text and unparseable text all become 0.0; only the unparseable case is logged.
     */
    private static double converToDouble(String str, String key) {
        if (TextUtils.isEmpty(str)) {
            return 0.0;
        }
        try {
            return Double.valueOf(str);
        } catch (NumberFormatException e) {
            Timber.e(e, "Cant retrive double from %s with value %s", key, str);
            return 0.0;
        }
    }

    private double getDoubleInfo(String key) {
        return converToDouble(infoPreferences.getString(key).get(), key);
    }

    private Observable<Double> observeDoubleInfo(String key) {
        return infoPreferences.getString(key).asObservable().map(str -> converToDouble(str, key));
    }

    /**
     * Lets a Wallet tell a cached zero balance from one that was never cached.
     */
    private Boolean hasInfo(String key) {
        final Preference<String> pref = infoPreferences.getString(key);
        return pref.isSet() && !TextUtils.isEmpty(pref.get());
    }

    public Wallet getWalletInfo() {
        return new Wallet(getDoubleInfo(KEY_WALLET_INFO_BALANCE),
                getDoubleInfo(KEY_WALLET_INFO_FROZEN_BALANCE),
                getDoubleInfo(KEY_WALLET_INFO_RECEIVED),
                getDoubleInfo(KEY_WALLET_INFO_SENT),
                hasInfo(KEY_WALLET_INFO_BALANCE));
    }

    public Boolean isUserSaveWalletData() {
        return infoPreferences.getBoolean(KEY_WALLET_INFO_SAVED, false).get();
    }

    public void saveWalletDataSavedFlag(boolean saved) {
        infoPreferences.getBoolean(KEY_WALLET_INFO_SAVED).set(saved);
    }

    /**
     * combineLatest emits after all four keys have produced a value, then again on any single
     * change. BackpressureStrategy.LATEST keeps only the newest Wallet for slow consumers.
     */
    public Flowable<Wallet> getWalletInfoRx() {
        return Observable.combineLatest(
                observeDoubleInfo(KEY_WALLET_INFO_BALANCE),
                observeDoubleInfo(KEY_WALLET_INFO_FROZEN_BALANCE),
                observeDoubleInfo(KEY_WALLET_INFO_RECEIVED),
                observeDoubleInfo(KEY_WALLET_INFO_SENT),
                (balance, frozenBalance, received, sent) ->

                        new Wallet(balance,
                                frozenBalance,
                                received,
                                sent,
                                hasInfo(KEY_WALLET_INFO_BALANCE)))
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Also replaces hexPrivateKey in memory, and loadSetting restores it from "address hex", or
     * null if absent.
     */
    public void saveSetting(Context context, String address) {
        hexPrivateKey = address;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("address hex", hexPrivateKey);
        editor.apply();
    }

    public void loadSetting(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        hexPrivateKey = prefs.getString("address hex", null);
    }

    public void saveActivityName(Context context, String activityName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ACTIVITY_NAME_KEY", activityName);
        editor.apply();
    }

    public String restoreActivityName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("ACTIVITY_NAME_KEY", null);
    }

    /**
     * commit writes synchronously. It wipes the address, the clear-data flag (which then reads
     * true again), "address hex" and the saved activity name, but not the "wallet" file or the
     * auth files.
     */
    public void clearSharedPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().clear().commit();
    }

    /**
     * hide keeps callers from pushing into the processor. New subscribers get the latest holder at
     * once.
     */
    public Flowable<KeyHolder> getKeyFlowable() {
        return keyProcessor.hide();
    }

    public Flowable<String> getWalletAddressFlowable() {
        // An empty holder maps to "", and each new key maps to its freshly computed address.
        return keyProcessor.map(keyHolder -> keyHolder.actualKey == null ? "" : getWalletAddress(keyHolder.actualKey));
    }

    /**
     * Wraps a possibly null key because RxJava 2 streams cannot carry null items.
     */
    public class KeyHolder {
        private final Key actualKey;

        KeyHolder(Key actualKey) {
            this.actualKey = actualKey;
        }

        public Key getActualKey() {
            return actualKey;
        }
    }

    /**
     * A separate private file, so clearSharedPrefs on the default preferences does not touch the
     * cached balances.
     */
    private SharedPreferences getWalletInfoPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME_WALLET_INFO, Context.MODE_PRIVATE);
    }
}
