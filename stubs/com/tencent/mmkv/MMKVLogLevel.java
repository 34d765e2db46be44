// Stand-in for MMKV (com.tencent:mmkv): its native library cannot load on the JVM.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
