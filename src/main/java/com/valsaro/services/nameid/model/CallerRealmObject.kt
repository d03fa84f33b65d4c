package com.valsaro.services.nameid.model

import com.valsaro.services.nameid.utility.toDate
import com.valsaro.services.nameid.utility.toRealmInstant
import io.realm.kotlin.types.RealmInstant
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/** A caller's looked-up details, as stored in Realm. */
class CallerRealmObject : RealmObject {
    @PrimaryKey
    var id: String = ""
    var e164Number: String? = null
    var name: String? = null
    var numberAsInput: String? = null
    var isEmail: Boolean = false
    var categorySuppressed: Boolean = false
    var nameSuppressed: Boolean = false
    var bucketId: Int = 0
    var date: RealmInstant? = null
    var carrierName: String? = null
    var lineType: String? = null
}

fun CallerRealmObject.toCaller() = Caller().also {
    it.id = id
    e164Number?.let { number -> it.e164Number = number }
    name?.let { n -> it.name = n }
    numberAsInput?.let { number -> it.numberAsInput = number }
    it.setIsEmail(isEmail)
    it.categorySuppressed = categorySuppressed
    it.nameSuppressed = nameSuppressed
    it.bucketId = bucketId
    date?.let { d -> it.date = d.toDate() }
    carrierName?.let { c -> it.carrierName = c }
    lineType?.let { l -> it.lineType = l }
}

fun Caller.toCallerRealmObject() = CallerRealmObject().also {
    it.id = id
    it.e164Number = e164Number
    it.name = name
    it.numberAsInput = numberAsInput
    it.isEmail = isEmail
    it.categorySuppressed = categorySuppressed
    it.nameSuppressed = nameSuppressed
    it.bucketId = bucketId
    it.date = date?.toRealmInstant()
    it.carrierName = carrierName
    it.lineType = lineType
}
