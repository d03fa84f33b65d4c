package com.zaltevo.focore.remote;

public final class BuildConfig {
}
