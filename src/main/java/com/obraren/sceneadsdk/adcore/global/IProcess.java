package com.obraren.sceneadsdk.adcore.global;

import java.util.HashSet;
import java.util.Set;

/** The app's own processes in which the ad SDK does not start (the name after the package's ':'); none. */
public interface IProcess {
    Set<String> EXCLUDED_PROCESSES = new HashSet<>();
}
