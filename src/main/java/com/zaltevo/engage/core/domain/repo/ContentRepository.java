/*
 * Queries stored content as CvidAndTid pairs by package, by expiry or by delivery, resolves ids to
 * ContactIdAndTid pairs, and deletes content by id.
 */
package com.zaltevo.engage.core.domain.repo;

import com.zaltevo.engage.core.domain.model.ContactIdAndTid;
import com.zaltevo.engage.core.domain.model.CvidAndTid;
import com.zaltevo.engage.core.util.exception.EngageInternalException;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ContentRepository {
    /**
     * deleteContents and findContentsByIds declare no checked exception, while the three list
     * queries throw EngageInternalException.
     */
    void deleteContents(@NotNull List<String> ids);
    @NotNull List<CvidAndTid> getContentsForPackage(@NotNull String packageName) throws EngageInternalException;
    @NotNull List<CvidAndTid> getExpiredContents() throws EngageInternalException;
    @NotNull List<ContactIdAndTid> findContentsByIds(@NotNull List<String> ids);
    @NotNull List<CvidAndTid> getDeliveredContents() throws EngageInternalException;
}
