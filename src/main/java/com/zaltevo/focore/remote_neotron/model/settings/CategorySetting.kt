package com.zaltevo.focore.remote_neotron.model.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** The blocking setting of one call category (bucket), as sent to the server and stored in Realm. */
class CategorySetting(
    @PrimaryKey @Expose @SerializedName("bucketId") var bucketId: Int = 0,
    @Expose @SerializedName("blocked") var blocked: Boolean = false,
    @Expose @SerializedName("eventType") var eventType: Int = 1,
    @Expose @SerializedName("disposition") var disposition: Int = 0,
    @Expose @SerializedName("pending") var pending: Boolean = false,
) : RealmObject {

    /** Bucket attribute ids of call categories. */
    enum class BucketId(val value: Int, val searchableName: String) {
        NONE(-1, ""),
        CALL_BLOCKING(0, "Call Blocking"),
        NUISANCE(1, "Nuisance"),
        TELEMARKETING(2, "Telemarketing"),
        COLLECTION(3, "Collection"),
        POLITICAL(4, "Political"),
        SURVEY(5, "Survey"),
        CHARITY(6, "Charity"),
        HEALTHCARE(7, "Healthcare"),
        PUBLIC_SERVICE(8, "Public Service"),
        INFORMATIONAL(9, "Informational"),
        PRISON(10, "Prison"),
        PRIVATE(11, "Private"),
        SCAM(15, "Scam");

        companion object {
            fun fromValue(value: Int): BucketId = values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
