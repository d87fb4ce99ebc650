package com.zeus.sdk;

public final class BuildConfig {
}
