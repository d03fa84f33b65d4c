/*
 * Adapts CategorySettingRealm to CategorySettingDatabase, copying settings field by field between
 * the remote CategorySetting model and Realm objects stored under a version and a number. The read
 * defers its Realm call with fromCallable and converts the list in a later map step. The save
 * calls Realm as soon as the method runs.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList
import com.zaltevo.focore.remote_paleotron.database_impl.impl.realm.CategorySettingRealm
import com.zaltevo.focore.remote_paleotron.database_impl.model.CategorySettingRealmObject
import com.zaltevo.focore.remote_paleotron.database_interface.CategorySettingDatabase
import io.reactivex.Observable

object CategorySettingRealmMapper : CategorySettingDatabase {
    override fun getCategorySettings(version: Int, number: String): Observable<List<CategorySetting>> = Observable.fromCallable {
        CategorySettingRealm.getSettings(version, number)
    }.map { realmList -> toCategorySettings(realmList) }

    /**
     * Observable.just evaluates saveSettings when this method is called, not on subscription, so
     * the write happens on the caller's thread even with no subscriber, and an exception is thrown
     * directly instead of sent as onError. A null settings list throws at the !! operator.
     */
    override fun saveCategorySettings(version: Int, number: String?, settingList: CategorySettingList): Observable<Boolean> =
        Observable.just(CategorySettingRealm.saveSettings(version, number,
            toRealmObjects(settingList.settings!!)))

    fun toCategorySettingRealmObject(categorySetting: CategorySetting): CategorySettingRealmObject = CategorySettingRealmObject(
        bucketId = categorySetting.bucketId,
        eventType = categorySetting.eventType,
        disposition = categorySetting.disposition,
        pending = categorySetting.pending,
        blocked = categorySetting.blocked
    )

    fun toCategorySetting(realmObject: CategorySettingRealmObject): CategorySetting = CategorySetting(
        bucketId = realmObject.bucketId,
        eventType = realmObject.eventType,
        disposition = realmObject.disposition,
        pending = realmObject.pending,
        blocked = realmObject.blocked

    )

    /**
     * Both list helpers keep order and size, so an empty input gives an empty output.
     */
    fun toRealmObjects(categorySettings: List<CategorySetting>): List<CategorySettingRealmObject> = categorySettings.map { categorySetting ->
        toCategorySettingRealmObject(categorySetting)
    }

    fun toCategorySettings(realmList: List<CategorySettingRealmObject>): List<CategorySetting> = realmList.map { categorySettingRealm ->
        toCategorySetting(categorySettingRealm)
    }

}
