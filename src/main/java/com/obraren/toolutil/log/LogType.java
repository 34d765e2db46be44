/*
 * Severity levels for log output: info, warn, error and debug.
 */
package com.obraren.toolutil.log;

public enum LogType {
    INFO, WARN, ERROR, DEBUG
}
