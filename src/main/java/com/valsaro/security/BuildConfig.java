package com.valsaro.security;

public final class BuildConfig {
}
