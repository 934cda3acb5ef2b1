package com.quavatia.aolgta;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
