/*
 * Replaces all lookup items in one transaction and finds a single item by its number. Each call
 * uses its own Realm instance, which is closed when the call ends.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.realm

import com.zaltevo.focore.remote_paleotron.FoRemotePaleotron
import com.zaltevo.focore.remote_paleotron.database_impl.model.LookupItemRealmObject
import io.realm.Realm

internal object LookupItemRealm {

  fun saveLookupItems(lookupItems: List<LookupItemRealmObject>) {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      it.executeTransaction { realm: Realm ->
        it.delete(LookupItemRealmObject::class.java)
        realm.insert(lookupItems)
      }
    }
  }

  fun getByCallerNumber(callerNumber: String?): LookupItemRealmObject? {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      // findFirst yields null when no row matches, so the method returns null. A match is copied
      // so that it outlives the closed instance.
      return it.where(LookupItemRealmObject::class.java)
        .equalTo("number", callerNumber).findFirst()
        ?.let { lookupItem -> it.copyFromRealm(lookupItem) }
    }
  }
}
