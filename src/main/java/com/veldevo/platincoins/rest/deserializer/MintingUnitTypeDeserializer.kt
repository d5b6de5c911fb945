/*
 * Gson deserializer that reads a JSON value as a string and turns it into a MintingUnitType
 * through safeValueOf.
 */
package com.veldevo.platincoins.rest.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.veldevo.platincoins.rest.v3.entity.MintingUnitDetails
import java.lang.reflect.Type

/**
 * This class takes care of secure (and fallback) deserialization of MintingUnitType variable
 */
class MintingUnitTypeDeserializer : JsonDeserializer<MintingUnitDetails.PackageInfo.MintingUnitType>{
  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MintingUnitDetails.PackageInfo.MintingUnitType {
    // A null json argument is passed on as an empty string, so safeValueOf never receives null.
    return MintingUnitDetails.PackageInfo.MintingUnitType.safeValueOf(json?.asString ?: "")
  }
}
