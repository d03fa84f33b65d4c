/*
 * Exposes the four database interfaces through one object, each getter returning the matching
 * Realm mapper singleton, so callers depend on the interface types rather than on the mapper
 * objects.
 */
package com.zaltevo.focore.remote_paleotron.database_impl

import com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper.CallLogItemRealmMapper
import com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper.CategorySettingRealmMapper
import com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper.LookupItemRealmMapper
import com.zaltevo.focore.remote_paleotron.database_impl.impl.mapper.UserPreferenceItemRealmMapper
import com.zaltevo.focore.remote_paleotron.database_interface.CallLogItemDatabase
import com.zaltevo.focore.remote_paleotron.database_interface.CategorySettingDatabase
import com.zaltevo.focore.remote_paleotron.database_interface.LookupItemDatabase
import com.zaltevo.focore.remote_paleotron.database_interface.UserPreferenceItemDatabase

object Database {
    /**
     * These are getters rather than stored values, but every mapper is a Kotlin object, so each
     * read returns the same instance.
     */
    val callLogItemDatabase: CallLogItemDatabase get() = CallLogItemRealmMapper
    val lookupItemDatabase: LookupItemDatabase get() = LookupItemRealmMapper
    val userPreferenceItemDatabase: UserPreferenceItemDatabase get() = UserPreferenceItemRealmMapper
    val categorySettingDatabase: CategorySettingDatabase get() = CategorySettingRealmMapper
}
