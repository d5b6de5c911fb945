package com.veldevo.platincoins;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.veldevo.platincoins";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "plcProduction";
    public static final int VERSION_CODE = 497;
    public static final String VERSION_NAME = "v.2.9.0";
    public static final String SIGN_PUB_KEY_HEX = "026f99e72fa5592bea713c28d88fb842ac623449560c44f9f9e32a08cb3450b84b";
    public static final String CONFIG_URL = "https://wallet-config.example/config/";
    public static final String CONFIG_API_URL = "https://wallet-config.example/config/wallet.json";
    public static final String FLAVOR_product = "plc";
    public static final String DATE = "27.03.2023";
    public static final String RESPONSE_TYPE = "token";
    public static final String OAUTH_SCOPE = "user farm";
    public static final String FLAVOR_environment = "production";
}
