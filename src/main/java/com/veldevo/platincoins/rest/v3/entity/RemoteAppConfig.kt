/*
 * Gson builds this immutable record from a JSON app configuration, mostly base URLs for the API,
 * web, OAuth, passport and explorer services plus OAuth client settings. Many Kotlin names differ
 * from their JSON keys, such as plcApiUrl read from "prirotia_api_url", so renaming a property is
 * safe only while its SerializedName stays unchanged.
 */
package com.veldevo.platincoins.rest.v3.entity

import com.google.gson.annotations.SerializedName

data class RemoteAppConfig(
    @SerializedName("prirotia_api_url") val plcApiUrl: String,
    @SerializedName("app_info") val appInfo: AppInfo,
    @SerializedName("platinhero_web_url") val platinHeroWebUrl: String,
    @SerializedName("oauth_api_url") val oauthApiUrl: String,
    @SerializedName("passport_api_url") val passportApiUrl: String,
    @SerializedName("plc_explorer_url") val explorerUrl: String,
    @SerializedName("prirotia_web_url") val plcWebUrl: String,
    @SerializedName("prirotia_public_web_url") val plcPublicWebUrl: String,
    @SerializedName("passport_web_url") val passportWebUrl: String,
    @SerializedName("passport_back_url") val passportBackUrl: String,
    @SerializedName("passport_application") val passportApplication: String,
    @SerializedName("oauth_client_id") val oauthClientId: String
) {
    /**
     * Nests the JSON path app_info.android, so this one object carries the platform-specific
     * version data.
     */
    data class AppInfo(@SerializedName("android") val android: Android) {
        /**
         * Gives both the actual and the minimum version as an integer number and a name string.
         */
        data class Android(
            @SerializedName("actual_version_num") val actualVersionNum: Int,
            @SerializedName("actual_version_name") val actualVersionName: String,
            @SerializedName("min_version_name") val minVersionName: String,
            @SerializedName("min_version_num") val minVersionNum: Int
        )
    }
}
