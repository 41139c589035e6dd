package com.midanex.commonlib.utils

import java.util.Date
import java.util.TimeZone

/**
 * Dates exchanged with the server carry the UTC wall-clock time (Gson writes them in the device
 * zone without an offset), so a UTC value is the instant shifted back by the device's offset.
 */
object DateUtils {
    /**
     * Now, as UTC wall-clock time.
     */
    fun currentUtcDateTime(): Date = utcDate(Date())

    /**
     * The device-zone instant date shifted to UTC wall-clock time.
     */
    fun utcDate(date: Date): Date = Date(date.time - TimeZone.getDefault().getOffset(date.time))

    /**
     * A UTC wall-clock date shifted to the device's time, for display.
     */
    fun deviceHour(date: Date): Date = Date(date.time + TimeZone.getDefault().getOffset(date.time))

    /**
     * The device's current offset from GMT in hours, e.g. 2.0 in summer in Madrid.
     */
    fun gmtZone(): Float = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f
}
