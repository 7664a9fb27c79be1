/*
 * Keeps a per-thread target zone derived from an hour offset, which both converters read.
 */
package com.oppo.drp.common;

import com.jugg.agile.framework.core.util.JaDateUtil;
import com.jugg.agile.framework.core.util.JaStringUtil;
import com.jugg.agile.framework.core.util.concurrent.JaThreadLocal;

import java.time.ZoneId;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description DrpTimeZoneOffset
 * 时区持类
 */
public class DrpTimeZoneOffset {
    private static final Logger log = LoggerFactory.getLogger(DrpTimeZoneOffset.class);
    //目标时区
    public static JaThreadLocal<ZoneId> TargetZoneId = new JaThreadLocal<>();

    public static void setTargetOffset(String value) {
        if (JaStringUtil.isNotEmpty(value)) {
            try {
                double offset = Double.parseDouble(value);
                // The offset is in hours, possibly fractional, and is passed on in milliseconds:
                // "5.5" gives 5.5 × 3,600,000 = 19,800,000.
                ZoneId zoneId = JaDateUtil.getZoneId((int) (offset * 1000 * 60 * 60));
                if (null != zoneId) {
                    //设置目标时区
                    TargetZoneId.set(zoneId);
                    return;
                }
            } catch (Throwable e) {
                log.error("setTargetOffset parseInt error", e);
            }
        }
        // An empty value, a parse failure or a null zone all land here, so the thread always ends
        // up with a zone.
        TargetZoneId.set(ZoneId.systemDefault());
    }

    public static void remove() {
        TargetZoneId.set(ZoneId.systemDefault());
        TargetZoneId.remove();
    }
}
