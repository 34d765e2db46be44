/*
 * How a crash is surfaced: silently, or also with a notification.
 */
package com.obraren.tool.statistics.internal.crashreport;

/**
 * 崩溃发生后如何告知用户
 */
public enum ReportingInteractionMode {
    SILENT, NOTIFICATION
}
