/*
 * Fetches undelivered content from ContentNetwork as a list of JSON strings and turns each entry's
 * "data" object into a string map that keeps key order. A socket timeout becomes
 * EngageTimeoutException. Any other failure, including a JSON parse error, becomes
 * EngageUnknownException.
 */
package com.zaltevo.engage.core.repo.source

import com.zaltevo.engage.core.domain.model.EngageException
import com.zaltevo.engage.core.domain.repo.UndeliveredContentRepository
import com.zaltevo.engage.core.repo.ContentNetwork
import org.json.JSONObject
import java.net.SocketTimeoutException

internal class ContentRepo(
    private val contentNetwork: ContentNetwork
) : UndeliveredContentRepository {

    /**
     * Fetches the undelivered contents.
     *
     * @return the "data" object of each content as a map
     */
    @Throws(EngageException.EngageTimeoutException::class, EngageException.EngageUnknownException::class)
    override fun getUndeliveredContents(apiKey: String?, applicationId: String?)
            : List<Map<String, String>> {
        return try {
            val uctString = contentNetwork.getUndeliveredContents(apiKey, applicationId)
            val response = ArrayList<Map<String, String>>(10)
            // Each entry is a string, need to convert to Map
            // Unwrap "data"
            uctString.forEach { jString ->
                val valueMap = LinkedHashMap<String, String>()
                // Throws if an entry is not valid JSON or has no "data" object, which fails the
                // whole call instead of skipping that entry.
                val adString = JSONObject(jString).getJSONObject("data")
                // Keys go into a LinkedHashMap, so the map keeps the order in which keys() yields
                // them.
                adString.keys().forEach { s ->
                    val value = adString.getString(s)
                    valueMap[s] = value
                }
                response.add(valueMap)
            }
            response
        } catch (ex: SocketTimeoutException) {
            throw EngageException.EngageTimeoutException(ex.message)
        } catch (ex: Throwable) {
                // Only the message of the original exception survives; its type and stack trace
                // are dropped.
                throw EngageException.EngageUnknownException(ex.message)
        }
    }
}
