/*
 * Gets and sets deleteRecord, a nullable Boolean, on an ActivityItemRealmObject; unlike the other
 * Boolean references, set accepts null and stores it, so the field can hold true, false or null.
 */
package com.valsaro.services.nameid.core.database.activity.activityitem

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object ActivityItemRealmObjectCompanionIoRealmKotlinFieldsClosure13 : MutablePropertyReference1Impl(
    ActivityItemRealmObject::class.java, "deleteRecord", "getDeleteRecord()Ljava/lang/Boolean;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ActivityItemRealmObject).deleteRecord

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ActivityItemRealmObject).deleteRecord = value as Boolean?
    }
}
