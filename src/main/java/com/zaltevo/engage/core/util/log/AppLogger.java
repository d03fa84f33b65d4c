package com.zaltevo.engage.core.util.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The internal SDK logger used to log SDK activity.
 */
public interface AppLogger {

  /**
   * Logs the throwable at an elevated level.
   *
   * @param tag    Optional tag.
   * @param t      Optional throwable to associate with the log.
   * @param format Message string.
   */
  void error(@Nullable String tag, @Nullable Throwable t, @NotNull String format);

  /**
   * Logs the throwable with a message.
   *
   * @param t      Optional throwable to associate with the log.
   * @param format Message string.
   */
  void exception(@Nullable Throwable t, @NotNull String format);

  /**
   * Logs a message at the warning level.
   *
   * @param tag    Optional tag.
   * @param format Message string.
   */
  void warning(@Nullable String tag, @NotNull String format);

  /**
   * Logs a message at the info level.
   *
   * @param tag    Optional tag.
   * @param format Message string.
   */
  void info(@Nullable String tag, @NotNull String format);

  /**
   * Logs a message at the debug level.
   *
   * @param tag    Optional tag.
   * @param format Message string.
   */
  void debug(@Nullable String tag, @NotNull String format);

  /**
   * Logs a message at the verbose level.
   *
   * @param tag    Optional tag.
   * @param format Message string.
   */
  void verbose(@Nullable String tag, @NotNull String format);

  /**
   * Sets the log level that controls the verbosity of the logger.
   *
   * @param level Desired new level.
   */
  void setLevel(int level);

  /**
   * Returns the current log level.
   *
   * @return The current log level.
   */
  int getLevel();
}
