package com.zaltevo.engage.core.util;

import java.util.HashMap;

/**
 * Contains static helper methods for {@link HashMap} manipulation.
 */
public final class MapHelper {

  /**
   * On a duplicate key the later value wins; for example, if k1 equals k2, v2 is kept. The map is
   * raw, so no type checks apply.
   */
  public static void putEntries(int k1, HashMap m, String v1, int k2, String v2,
                                int k3, String v3, int k4, String v4) {
    m.put(k1, v1);
    m.put(k2, v2);
    m.put(k3, v3);
    m.put(k4, v4);
  }
}
