/*
 * Holds a singleton and two global mutable maps from integer codes to names and labels; both maps
 * are empty at class load and not synchronized.
 */
package com.zaltevo.engage.core.util;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Lookup tables keyed by integer code.
 */
public final class CodeTables {
  @NotNull
  public static final CodeTables instance = new CodeTables();
  @NotNull
  public static final HashMap<Integer, String> idToNameMap = new HashMap<>();
  @NotNull
  public static final HashMap<Integer, String> idToLabelMap = new HashMap<>();
}
