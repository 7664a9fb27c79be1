// Stand-in for the com.jugg.agile.framework class of this name, which no registry serves.
package com.jugg.agile.framework.core.util;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;

/**
 * @Description JaDateUtil
 * Zone lookups and conversions called by this library.
 */
public class JaDateUtil {

    /**
     * The fixed-offset zone that lies offsetMillis milliseconds from UTC.
     */
    public static ZoneId getZoneId(int offsetMillis) {
        return ZoneOffset.ofTotalSeconds(offsetMillis / 1000);
    }

    /**
     * The instant of dateTime read in from[0], or in the system zone when from is empty,
     * given as the local time in zone.
     */
    public static LocalDateTime dateTime(LocalDateTime dateTime, ZoneId zone, ZoneId... from) {
        ZoneId source = from.length > 0 ? from[0] : ZoneId.systemDefault();
        return dateTime.atZone(source).withZoneSameInstant(zone).toLocalDateTime();
    }
}
