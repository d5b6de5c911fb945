/*
 * Builds Retrofit clients that parse JSON with a Gson carrying two custom deserializers and adapt
 * calls to RxJava 2. Each getRetrofitInstance call creates a new Gson and a new OkHttpClient. The
 * client has 20-second timeouts, body logging, a network check, request signing and an
 * authenticator. Its TLS uses a trust manager that hands every check to the platform default.
 * getPlatinFundApi takes the base URL from the stored remote config and fails with
 * ConfigIsNotInitializedException when there is none.
 */
package com.veldevo.platincoins.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage;
import com.veldevo.platincoins.model.net.TransactionsOutputsResponse;
import com.veldevo.platincoins.rest.deserializer.MintingUnitTypeDeserializer;
import com.veldevo.platincoins.rest.helper.RequestAuthenticator;
import com.veldevo.platincoins.rest.v3.NetworkException;
import com.veldevo.platincoins.rest.v3.entity.MintingUnitDetails;
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig;
import com.veldevo.platincoins.rest.v3.interceptor.PLCSignInterceptor;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RestModule {
    /**
     * Applied separately to connect, write and read, so each stage may wait up to 20 seconds.
     */
    public static final int TIME_OUT_SEC = 20;
    public final static int STATUS_STOP = 0;
    public final static int STATUS_LOAD = 1;
    public final static int STATUS_FINISH_ERROR = 2;
    public final static int STATUS_FINISH_ERROR_TIMEOUT = 3;
    public final static int STATUS_FINISH_SUCCESS = 4;

    /**
     * Each call builds a new client, so Retrofit instances made separately share no connection
     * pool.
     */
    private static OkHttpClient provideOkHttpClient(Context context) {
        return getUnsafeOkHttpClient(context);
    }

    public static Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Registered per type, so the custom deserializers run whenever Gson meets either type
        // anywhere in a response tree.
        builder.registerTypeAdapter(TransactionsOutputsResponse.class, new TransactionsOutputsResponse.TransactionOutputsResponseDeserializer());
        builder.registerTypeAdapter(MintingUnitDetails.PackageInfo.MintingUnitType.class, new MintingUnitTypeDeserializer());
        return builder
                .create();
    }

    public static Retrofit getRetrofitInstance(String baseUrl, Context context) throws NetworkException.ConfigIsNotInitializedException {
        // Turns a missing URL into the checked ConfigIsNotInitializedException; a non-null URL
        // must still parse, and Retrofit rejects one whose path does not end in a slash.
        if (baseUrl == null) {
            throw new NetworkException.ConfigIsNotInitializedException();
        }

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(provideOkHttpClient(context))
                .build();
    }

    /**
     * Retrofit for the funding API, on the plcApiUrl of the stored remote config.
     */
    public static Retrofit getPlatinFundApi(Context context) throws NetworkException.ConfigIsNotInitializedException {
        RemoteAppConfig remoteAppConfig = RemoteAppConfigStorage.INSTANCE.getRemoteAppConfig();
        // A missing config and a config without plcApiUrl both pass null, so both end in
        // ConfigIsNotInitializedException.
        return getRetrofitInstance(remoteAppConfig != null ? remoteAppConfig.getPlcApiUrl() : null, context);
    }

    /**
     * Any exception while building the TLS setup is wrapped in RuntimeException, so callers handle
     * no checked security exceptions.
     */
    private static OkHttpClient getUnsafeOkHttpClient(Context context) {
        try {
            final OkHttpClient.Builder builder = getOkHttpClientBuilder();
            builder.connectTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
            builder.writeTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);
            builder.readTimeout(TIME_OUT_SEC, TimeUnit.SECONDS);

            // At BODY level each request and response is logged with its headers and body, under
            // the Timber tag HTTP at verbose priority.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> Timber.tag("HTTP").v(message));
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Application interceptors run in the order added, so logging sees each request before
            // CheckNetworkInterceptor and PLCSignInterceptor handle it, and sees the response
            // after they return.
            builder.addInterceptor(httpLoggingInterceptor);
            builder.addInterceptor(new CheckNetworkInterceptor(context));
            // OkHttp calls the authenticator only when a response comes back 401, not for every
            // request.
            builder.authenticator(new RequestAuthenticator());
            builder.addInterceptor(new PLCSignInterceptor());

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static OkHttpClient.Builder getOkHttpClientBuilder() throws KeyManagementException, NoSuchAlgorithmException {
        // Create a trust manager that validates certificate chains with the platform trust store
        final X509TrustManager defaultTrustManager = getDefaultTrustManager();
        // A one-element array because SSLContext.init takes an array, and the builder later needs
        // that same element cast back to X509TrustManager.
        final TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaultTrustManager.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                defaultTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager.getAcceptedIssuers();
            }
        }};

        // Install the trust manager
        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers, new SecureRandom());

        // Create an ssl socket factory with our trust manager
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp takes the trust manager alongside the factory to clean certificate chains, so it
        // must be the same one installed in sslContext.
        builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
        // CLEARTEXT lets http URLs connect without TLS; https connections accept only the versions
        // and cipher suites of RESTRICTED_TLS, and a server that supports none of them fails the
        // handshake.
        builder.connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.RESTRICTED_TLS));
        return builder;
    }

    private static X509TrustManager getDefaultTrustManager() throws NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // The KeyStore cast selects this init overload over the ManagerFactoryParameters one;
            // a null store makes the factory load the system default trust store.
            factory.init((KeyStore) null);
        } catch (KeyStoreException e) {
            throw new IllegalStateException(e);
        }
        // The factory may list several managers; the first X509 one is returned, and if there is
        // none the method throws the IllegalStateException below.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
