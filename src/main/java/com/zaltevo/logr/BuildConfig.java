package com.zaltevo.logr;

public final class BuildConfig {
}
