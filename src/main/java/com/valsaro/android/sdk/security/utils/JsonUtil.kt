package com.valsaro.android.sdk.security.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

object JsonUtil {

    /**
     * Takes an instance of [JsonObject] and creates an instance of the argument class named in the second
     * argument.
     *
     * @param <T>        The type of class to be created
     * @param jsonObject The non-null input jsonObject
     * @param classOfT   The non-null instance of type T
     * @return a new instance of <T>
     */
    fun <T> fromJsonObject(jsonObject: JsonObject, classOfT: Class<T>): T {
        // This converts through a JSON string, so only fields that Gson serializes reach classOfT.
        val gson = Gson()
        return gson.fromJson(gson.toJson(jsonObject), classOfT)
    }

    /**
     * Returns a [JsonObject] representing the instance passed in the argument.
     *
     * @param any The non-null instance of type object
     * @return a non-null Json object
     */
    fun toJsonObject(any: Any): JsonObject {
        val gson = Gson()
        // This fails if any serializes to a JSON array or primitive instead of an object.
        return gson.fromJson(gson.toJson(any), JsonObject::class.java)
    }

    fun toJsonObjectList(list: List<Any>): List<JsonObject> {
        val jsonObjects = ArrayList<JsonObject>()
        // The output keeps the input order, with one object per element.
        for (i in list) {
            jsonObjects.add(toJsonObject(i))
        }

        return jsonObjects
    }
}
