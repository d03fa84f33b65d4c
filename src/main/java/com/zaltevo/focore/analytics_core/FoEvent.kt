/*
 * Holds an analytics event as a name, an optional parameter map and an integer flag bitmask.
 * equals and hashCode both use all three fields, so they stay consistent.
 */
package com.zaltevo.focore.analytics_core

class FoEvent {
    private var name: String = ""
    private var parameters: Map<String, Any?>? = null
    /**
     * FoTracker.filterEvents accepts the event only when every bit of the tracker's mask is set
     * here.
     */
    private var flags = 0

    fun getFlags(): Int {
        return flags
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoEvent) return false
        return name == other.name &&
            parameters == other.parameters &&
            flags == other.flags
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + flags
        return result
    }

    override fun toString(): String {
        // A null map prints as null, and flags are left out of the text.
        val mapString = parameters
            ?.entries
            ?.map { "${it.key} = ${it.value}" }
            ?.joinToString(prefix = "{", postfix = "}")
            ?: "null"
        return "(name = $name,  parameters = $mapString)"
    }
}
