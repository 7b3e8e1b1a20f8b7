package com.dorvalin.cyhui;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
