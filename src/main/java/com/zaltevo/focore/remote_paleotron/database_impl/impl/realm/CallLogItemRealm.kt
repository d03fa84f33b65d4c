/*
 * Stores and queries call log items and event summaries in the Realm database described by
 * FoRemotePaleotron's configuration. Each method opens its own Realm instance and closes it
 * through use, so no open instance is kept between calls. The two save methods replace a whole
 * table: they delete every row of that type and insert the new list in one transaction. Deletes
 * remove call log items that match a control number or a number. Reads copy the results out of
 * Realm so they stay usable after the instance closes.
 */
package com.zaltevo.focore.remote_paleotron.database_impl.impl.realm

import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest
import com.zaltevo.focore.remote_paleotron.FoRemotePaleotron
import com.zaltevo.focore.remote_paleotron.database_impl.model.CallLogItemRealmObject
import com.zaltevo.focore.remote_paleotron.database_impl.model.EventSummaryRealmObject
import io.realm.Realm

internal object CallLogItemRealm {

  fun saveEventSummaries(items: List<EventSummaryRealmObject>) {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      it.executeTransaction { realm: Realm ->
        realm.run {
          delete(EventSummaryRealmObject::class.java)
          insert(items)
        }
      }
    }
  }

  fun deleteByControlNumbers(controlNumbers: List<Int>) {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      // Every control number runs its own query inside this single transaction, so all the
      // matching deletions commit together.
      it.executeTransaction { realm: Realm ->
        controlNumbers.forEach { controlNumber ->
          realm.where(CallLogItemRealmObject::class.java)
            .equalTo("controlNumber", controlNumber)
            .findAll()
            .deleteAllFromRealm()
        }
      }
    }
  }

  fun deleteByNumber(request: EventSummaryDeleteRequest) {
    println(request.number)

    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      it.executeTransaction { realm: Realm ->
        realm.where(CallLogItemRealmObject::class.java)
          .equalTo("number", request.number)
          .findAll()
          .deleteAllFromRealm()
      }
    }
  }

  fun getAllCallLogItems(number: String): List<CallLogItemRealmObject> {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      return it.copyFromRealm(it.where(CallLogItemRealmObject::class.java).findAll())
    }
  }

  fun saveCallLogItems(items: List<CallLogItemRealmObject>) {
    Realm.getInstance(FoRemotePaleotron.getRealmConfiguration()).use {
      // The position in the list becomes both the control number and the id
      items.forEachIndexed { index, element ->
        element.controlNumber = index
        element.id = index.toString()
      }

      // Numbering happens on the unmanaged objects before the transaction. For example, three
      // items get control numbers 0, 1 and 2 and ids "0", "1" and "2".
      it.executeTransaction { realm: Realm ->
        realm.run {
          delete(CallLogItemRealmObject::class.java)
          insert(items)
        }
      }
    }
  }
}
