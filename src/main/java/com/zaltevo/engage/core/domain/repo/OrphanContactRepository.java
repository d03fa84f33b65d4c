/*
 * Deletes the given orphan contact entries in one call, declaring no checked exception.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.domain.model.OrphanContactContent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OrphanContactRepository {
    void deleteOrphanContacts(@NotNull List<OrphanContactContent> contactIds);
}
