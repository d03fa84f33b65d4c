package com.zaltevo.focore.remote_neotron;

public final class BuildConfig {
}
