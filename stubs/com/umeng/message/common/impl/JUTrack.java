// Stand-in for the Umeng push SDK's tracking switch (the served push SDK has no such class): its debug flag.
package com.umeng.message.common.impl;

public final class JUTrack {
    public static boolean DEBUG;

    private JUTrack() {
    }
}
