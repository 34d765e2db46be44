// Stand-in for the Umeng push SDK's log switch (the served push 6.0.1 lacks JUTrack).
package com.umeng.message.common.impl;

public class JUTrack {
    public static boolean DEBUG;
}
