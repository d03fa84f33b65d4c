package com.valsaro.services;

public class BR {
  public static final int _all = 0;

  public static final int answerValue = 1;

  public static final int backHandler = 2;

  public static final int bucketId = 3;

  public static final int catViewModel = 4;

  public static final int closeHandler = 5;

  public static final int description = 6;

  public static final int helpHandler = 7;

  public static final int index = 8;

  public static final int isEmulator = 9;

  public static final int isPremiumUser = 10;

  public static final int label = 11;

  public static final int linkHandler = 12;

  public static final int listener = 13;

  public static final int overflowHandler = 14;

  public static final int reportCheckedChangedListener = 15;

  public static final int reportHandler = 16;

  public static final int reportOptions = 17;

  public static final int reportSelectedListener = 18;

  public static final int submitHandler = 19;

  public static final int switchHandler = 20;

  public static final int title = 21;

  public static final int viewModel = 22;

  public static final int viewmodel = 23;

  public static final int vm = 24;
}
