/*
 * Saves category settings by insert-or-update and reads all of them back as detached copies. Each
 * call opens and closes its own Realm instance.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.realm

import com.zaltevo.focore.remote_paleotron.FoRemotePaleotron
import com.zaltevo.focore.remote_paleotron.database_impl.model.CategorySettingRealmObject
import io.realm.Realm

internal object CategorySettingRealm {
  fun saveSettings(version: Int, number: String?, settingList: List<CategorySettingRealmObject>): Boolean {
    var isUpdated = false

    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use { realm ->
      realm.executeTransaction {
        it.insertOrUpdate(settingList)
        // This is set only once insertOrUpdate has returned. If the transaction throws, the
        // exception propagates instead of the method returning.
        isUpdated = true
      }
    }

    return isUpdated
  }

  fun getSettings(version: Int, number: String): List<CategorySettingRealmObject> {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      return it.copyFromRealm(it.where(CategorySettingRealmObject::class.java).findAll())
    }
  }
}
