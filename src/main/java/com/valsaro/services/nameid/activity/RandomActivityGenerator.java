/*
 * Holds the fixed inputs for making random sample call activity: time-unit lengths in
 * milliseconds, a table of 50 placeholder caller names, and a java.util.Random. The seed of that
 * Random decides every value it will produce. The two constructors differ only in where the seed
 * comes from.
 */
package com.valsaro.services.nameid.activity;

import com.valsaro.services.nameid.utility.LogUtil;

import java.util.Random;

public class RandomActivityGenerator {
  private final long secondMillis = 1000;
  /**
   * Each unit builds on the one before it, so dayMillis works out to 24 × 60 × 60 × 1000 =
   * 86,400,000 ms.
   */
  private final long minuteMillis = 60 * secondMillis;
  private final long hourMillis = 60 * minuteMillis;
  private final long dayMillis = 24 * hourMillis;
  /**
   * This equals the number of entries in names (50), so keep the two in step whenever either
   * changes.
   */
  private final int nameCount = 50;

  private final Random random;

  private final String[] names = {
      "Sample Caller 01",
      "Sample Caller 02",
      "Sample Caller 03",
      "Sample Caller 04",
      "Sample Caller 05",
      "Sample Caller 06",
      "Sample Caller 07",
      "Sample Caller 08",
      "Sample Caller 09",
      "Sample Caller 10",
      "Sample Caller 11",
      "Sample Caller 12",
      "Sample Caller 13",
      "Sample Caller 14",
      "Sample Caller 15",
      "Sample Caller 16",
      "Sample Caller 17",
      "Sample Caller 18",
      "Sample Caller 19",
      "Sample Caller 20",
      "Sample Caller 21",
      "Sample Caller 22",
      "Sample Caller 23",
      "Sample Caller 24",
      "Sample Caller 25",
      "Sample Caller 26",
      "Sample Caller 27",
      "Sample Caller 28",
      "Sample Caller 29",
      "Sample Caller 30",
      "Sample Caller 31",
      "Sample Caller 32",
      "Sample Caller 33",
      "Sample Caller 34",
      "Sample Caller 35",
      "Sample Caller 36",
      "Sample Caller 37",
      "Sample Caller 38",
      "Sample Caller 39",
      "Sample Caller 40",
      "Sample Caller 41",
      "Sample Caller 42",
      "Sample Caller 43",
      "Sample Caller 44",
      "Sample Caller 45",
      "Sample Caller 46",
      "Sample Caller 47",
      "Sample Caller 48",
      "Sample Caller 49",
      "Sample Caller 50"
  };

  public RandomActivityGenerator() {
    // Seeding from the wall clock gives a different sequence on each construction, unless two are
    // built in the same millisecond.
    this(System.currentTimeMillis());
  }

  public RandomActivityGenerator(long seed) {
    this.random = new Random(seed);
    // The seed is logged so a run can be replayed by passing the same value to this constructor,
    // because java.util.Random gives an identical sequence for an identical seed.
    LogUtil.debug("RandomActivityGenerator#","Constructed with seed = "+seed);
  }
}
