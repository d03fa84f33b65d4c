/*
 * Implements UserPreferenceItemDatabase over the shared UserPreferenceItemRealm.instance, mapping
 * stored records to preference models and back. Each method calls the store at once and wraps the
 * finished value in Observable.just. The store work therefore runs on the caller's thread when the
 * method is invoked, not on subscription, and a thrown error leaves the method instead of reaching
 * onError. A status lookup with no record yields an empty UserPreferenceStatus. Saves convert
 * items to realm objects and emit the store's String.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper

import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceItem
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceStatus
import com.zaltevo.focore.remote_paleotron.database_impl.impl.realm.UserPreferenceItemRealm
import com.zaltevo.focore.remote_paleotron.database_impl.model.UserPreferenceItemRealmObject
import com.zaltevo.focore.remote_paleotron.database_impl.model.UserPreferenceStatusRealmObject
import com.zaltevo.focore.remote_paleotron.database_interface.UserPreferenceItemDatabase
import io.reactivex.Observable

object UserPreferenceItemRealmMapper : UserPreferenceItemDatabase {

    override fun getUserPreferenceStatus(
        number: String?,
        transactionId: String?
    ): Observable<UserPreferenceStatus> {
        // findStatus may give null, and the nullable extension below turns that into an empty
        // status rather than failing.
        return Observable.just(
            UserPreferenceItemRealm.instance.findStatus(number, transactionId).toUserPreferenceStatus()
        )
    }

    // A missing status record maps to an empty status.
    private fun UserPreferenceStatusRealmObject?.toUserPreferenceStatus(): UserPreferenceStatus {

        return if (this == null) {
            UserPreferenceStatus()
        } else {
            // Successful entries reuse the item mapper, while each failure record's number and
            // description become errorNumber and errorDescription.
            UserPreferenceStatus(
                successfulEntries = toUserPreferenceItems(this.successfulEntries),
                failedEntries = this.failedEntries.map { failPreferenceRealmObject ->
                    UserPreferenceStatus.FailPreference(
                        errorNumber = failPreferenceRealmObject.number,
                        errorDescription = failPreferenceRealmObject.description
                    )
                }
            )
        }
    }

    /**
     * The store's Boolean is emitted once, and the delete has already run before anyone
     * subscribes.
     */
    override fun deleteUserPreference(number: String?, prefId: String): Observable<Boolean> {
        return Observable.just(
            UserPreferenceItemRealm.instance.deletePreference(
                number,
                prefId
            )
        )
    }

    /**
     * The disposition value is passed through as given, since no range check is made here.
     */
    override fun updateUserPreferenceDisposition(
        number: String?,
        prefId: String,
        disposition: Int
    ): Observable<Boolean> {
        return Observable.just(
            UserPreferenceItemRealm.instance.updateDisposition(
                number,
                prefId,
                disposition
            )
        )
    }



    /**
     * pageSize and filter may be null and go to the store unchanged, so any paging or filtering is
     * decided there.
     */
    override fun getUserPreferenceItems(
        number: String?,
        pageSize: Int?,
        filter: String?
    ): Observable<List<UserPreferenceItem>> {
        return Observable.just(
            toUserPreferenceItems(UserPreferenceItemRealm.instance.listPreferenceItems(number, pageSize, filter))
        )
    }

    /**
     * The fields are copied one to one, and this is the exact reverse of
     * toUserPreferenceItemRealmObject.
     */
    fun toUserPreferenceItem(realmObject: UserPreferenceItemRealmObject): UserPreferenceItem {
        return UserPreferenceItem(
            id = realmObject.id,
            number = realmObject.number,
            name = realmObject.name,
            commEvent = realmObject.commEvent,
            updatedDts = realmObject.updatedDts,
            disposition = realmObject.disposition
        )
    }

    fun toUserPreferenceItemRealmObject(userPreferenceItem: UserPreferenceItem): UserPreferenceItemRealmObject {
        return UserPreferenceItemRealmObject(
            id = userPreferenceItem.id,
            number = userPreferenceItem.number,
            name = userPreferenceItem.name,
            commEvent = userPreferenceItem.commEvent,
            updatedDts = userPreferenceItem.updatedDts,
            disposition = userPreferenceItem.disposition
        )
    }

    /**
     * One realm object is produced per item, in the same order.
     */
    fun toUserPreferenceItemRealmObjects(userPreferenceItems: List<UserPreferenceItem>):
            List<UserPreferenceItemRealmObject> {
        return userPreferenceItems.map { entry ->
            toUserPreferenceItemRealmObject(entry)
        }
    }

    /**
     * Both the item listing and the successful entries of a status pass through here.
     */
    fun toUserPreferenceItems(realmList: List<UserPreferenceItemRealmObject>): List<UserPreferenceItem> {
        return realmList.map { entry ->
            toUserPreferenceItem(entry)
        }
    }

    override fun saveUserPreferenceItems(userPreferenceItems: List<UserPreferenceItem>):
            Observable<String> {
        // The emitted String is whatever saveItems returns for the converted list.
        return Observable.just(
            UserPreferenceItemRealm.instance.saveItems(
                toUserPreferenceItemRealmObjects(userPreferenceItems))
        )
    }


}
