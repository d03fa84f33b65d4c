/*
 * Builds an array once at class load that maps enum ordinals to switch case numbers 1 to 4, and
 * any ordinal left unlisted stays 0.
 */
package com.zaltevo.engage.core.service.analytics;

import com.zaltevo.engage.core.EnumUtil;

/**
 * Maps ordinals to case numbers.
 */
public final class EventCodeTable {
  public static final int[] eventCodes;

  static {
    // Sized to the number of values, so every ordinal is a valid index; for example, ordinal 8
    // maps to 2.
    int[] codes = new int[EnumUtil.values(10).length];
    codes[2] = 1;
    codes[8] = 2;
    codes[1] = 3;
    codes[7] = 4;
    eventCodes = codes;
    int[] otherCodes = new int[EnumUtil.values(4).length];
    otherCodes[0] = 1;
    otherCodes[1] = 2;
    otherCodes[2] = 3;
    otherCodes[3] = 4;
  }
}
