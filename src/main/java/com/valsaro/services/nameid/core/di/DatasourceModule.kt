/*
 * Koin module that registers two singletons: the Realm background dispatcher, under the name
 * realmDispatcher, and the FoRemoteNeotron instance, which can also be resolved as
 * IFoRemoteNeotron.
 */
package com.valsaro.services.nameid.core.di

import com.zaltevo.focore.remote_neotron.FoRemoteNeotron
import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron
import com.valsaro.services.nameid.utility.realm.BackgroundRealmThread
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val datasourceModule = module {
    // The qualifier is part of the key, so consumers must ask for named("realmDispatcher"); an
    // unqualified CoroutineDispatcher lookup will not find this one.
    single<CoroutineDispatcher>(qualifier = named("realmDispatcher")) {
        BackgroundRealmThread.dispatcher
    }
    single<FoRemoteNeotron> {
        FoRemoteNeotron
    } bind IFoRemoteNeotron::class
}
