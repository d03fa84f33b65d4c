package com.valsaro.services.nameid.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Parcel layout follows constructor order; a new field must also be copied in fromCaller and
 * toCaller, or it is dropped when converting.
 */
@Parcelize
data class ParcelableCaller(
    val id: String, // ID
    val e164Number: String, // Number in E164 format
    val name: String, // Friendly name
    val numberAsInput: String, // Number as it was input
    val isEmail: Boolean, // True if the "number" is actually an email address
    val categorySuppressed: Boolean, // True if the category is suppressed
    val nameSuppressed: Boolean, // True if the name is suppressed
    val bucketId: Int, // Number bucket ID
    val date: Date, // Date
    val carrierName: String, // Name of the carrier
    val lineType: String // Line type
) : Parcelable {

    companion object {
        fun fromCaller(item: Caller): ParcelableCaller {
            return ParcelableCaller(
                item.id,
                item.e164Number,
                item.name,
                item.numberAsInput,
                item.isEmail,
                item.categorySuppressed,
                item.nameSuppressed,
                item.bucketId,
                item.date,
                item.carrierName,
                item.lineType,
            )
        }
    }

    /**
     * Starts from a default Caller, so any Caller field not set below keeps that default after a
     * round trip.
     */
    fun toCaller(): Caller {
        val caller = Caller()
        caller.id = id
        caller.e164Number = e164Number
        caller.name = name
        caller.numberAsInput = numberAsInput
        caller.setIsEmail(isEmail)
        caller.categorySuppressed = categorySuppressed
        caller.nameSuppressed = nameSuppressed
        caller.bucketId = bucketId
        caller.date = date
        caller.carrierName = carrierName
        caller.lineType = lineType
        return caller
    }
}
