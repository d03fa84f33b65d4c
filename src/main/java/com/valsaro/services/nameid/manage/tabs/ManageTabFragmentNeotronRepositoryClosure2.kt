/*
 * Returns NeotronRepositoryImpl.getInstance() each time it is invoked, serving as the repository
 * provider lambda for ManageTabFragment.
 */
package com.valsaro.services.nameid.manage.tabs

import com.valsaro.services.nameid.repository.neotron.NeotronRepositoryImpl

/**
 * Supplies the [NeotronRepositoryImpl] instance for [ManageTabFragment].
 */
internal object ManageTabFragmentNeotronRepositoryClosure2 : () -> NeotronRepositoryImpl {
    override fun invoke(): NeotronRepositoryImpl {
        return NeotronRepositoryImpl.getInstance()
    }
}
