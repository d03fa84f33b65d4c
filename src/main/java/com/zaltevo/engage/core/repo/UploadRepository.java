/*
 * Uploads sync data as a single string with its token metadata, failing with an EngageException or
 * a socket timeout.
 */
package com.zaltevo.engage.core.repo;

import android.content.Context;

import com.zaltevo.engage.core.domain.model.EngageException;
import com.zaltevo.engage.core.repo.model.TokenMetadata;

import java.net.SocketTimeoutException;

import org.jetbrains.annotations.NotNull;

/**
 * A network interface for uploading sync data.
 */
public interface UploadRepository {

  void upload(@NotNull Context context, @NotNull TokenMetadata metadata, @NotNull String data) throws EngageException, SocketTimeoutException;

}
