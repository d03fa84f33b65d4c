/*
 * Converts between Gson JsonObject trees and typed objects by round-tripping through JSON text,
 * with a new Gson instance on every call.
 */
package com.valsaro.security.utils

import com.google.gson.Gson
import com.google.gson.JsonObject

object JsonUtil {

    /**
     * Serializes the tree to a string and parses it back as classOfT, so Gson's default field
     * mapping decides which properties get filled.
     */
    fun <T> fromJsonObject(jsonObject: JsonObject, classOfT: Class<T>): T {
        val gson = Gson()
        return gson.fromJson(
            gson.toJson(jsonObject),
            classOfT
        )
    }

    fun toJsonObject(any: Any): JsonObject {
        val gson = Gson()
        val jsonStr = gson.toJson(any)
        return gson.fromJson(jsonStr, JsonObject::class.java)
    }

    /**
     * Keeps the input order; an empty list gives an empty list.
     */
    fun toJsonObjects(list: List<Any>): List<JsonObject>{
        val jsonObjectListNew : MutableList<JsonObject> = mutableListOf();
        for( item in list) {
            jsonObjectListNew.add(toJsonObject(item))
        }
        return jsonObjectListNew
    }

}
