/*
 * Storage contract for per-user category settings, scoped by API version and phone number.
 */
package com.zaltevo.focore.remote_paleotron.database_interface

import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList

import io.reactivex.Observable

interface CategorySettingDatabase {
    fun getCategorySettings(version: Int, msisdn: String): Observable<MutableList<CategorySetting>>
    /**
     * The emitted Boolean reports whether the save took effect; the features service turns true
     * into 201 and false into 403.
     */
    fun saveCategorySettings(version: Int, msisdn: String?, categorySettingList: CategorySettingList): Observable<Boolean>
}
