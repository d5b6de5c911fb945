/*
 * Builds UserProfileData from a JSON object by hand, requiring id and filling defaults for the
 * optional string fields.
 */
package com.veldevo.platincoins.rest

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.veldevo.platincoins.model.profile.UserProfileData
import java.lang.reflect.Type

class UserProfileDataDeserializer : JsonDeserializer<UserProfileData> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserProfileData? {
        // A null element yields null instead of throwing, while a non-object element throws from
        // asJsonObject.
        val jsonObject: JsonObject = json?.asJsonObject ?: return null
        // id is mandatory: a missing key or a JSON null makes this line throw.
        val id = jsonObject["id"].asLong
        // Absent keys and explicit JSON nulls both fall back to the default. For example,
        // {"id":1,"email":null} gives an empty email.
        val email = jsonObject["email"]?.takeIf { !it.isJsonNull }?.asString ?: ""
        // The JSON language field is mapped to locale and defaults to en.
        val language = jsonObject["language"]?.takeIf { !it.isJsonNull }?.asString ?: "en"
        val invite = jsonObject["invite"]?.takeIf { !it.isJsonNull }?.asString ?: ""
        return UserProfileData(id = id, email = email, locale = language, invite = invite)
    }

}
