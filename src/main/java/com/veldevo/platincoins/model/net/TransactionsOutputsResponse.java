/*
 * Holds a response code and a list of transaction outputs, both built by the nested Gson
 * deserializer. It reads code as an int and turns each element of the data array into a
 * TransactionOutput through the context. The deserializer must be registered with Gson for this
 * type, because the field name transactionOutputs differs from the JSON key data.
 */
package com.veldevo.platincoins.model.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.veldevo.platincoins.model.TransactionOutput;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TransactionsOutputsResponse {

    private int code;
    private List<TransactionOutput> transactionOutputs;

    public int getCode() {
        return code;
    }

    public List<TransactionOutput> getTransactionOutputs() {
        return transactionOutputs;
    }

    public static class TransactionOutputsResponseDeserializer implements JsonDeserializer<TransactionsOutputsResponse> {

        @Override
        public TransactionsOutputsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            TransactionsOutputsResponse response = new TransactionsOutputsResponse();
            JsonObject jsonObject = json.getAsJsonObject();
            // A missing code key makes get return null, and calling getAsInt on it then throws.
            response.code = jsonObject.get("code").getAsInt();
            JsonArray array = jsonObject.get("data").getAsJsonArray();
            List<TransactionOutput> outputList = new ArrayList<>();
            for (JsonElement arrayElement : array) {
                // Each element goes back through the context, so any adapter registered for
                // TransactionOutput applies; an empty data array yields an empty list, not null.
                TransactionOutput output = context.deserialize(arrayElement, TransactionOutput.class);
                outputList.add(output);
            }
            response.transactionOutputs = outputList;
            return response;
        }
    }
}
