package com.zaltetix.qvprep.math.grade6.english.lite;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
