/*
 * Converts a deserialized LocalDateTime from the system default zone to the thread's target zone,
 * but only while the flag is on; any other value is returned unchanged.
 */
package com.oppo.drp.common.fastjson;

import com.jugg.agile.framework.core.util.JaDateUtil;
import com.jugg.agile.framework.core.util.concurrent.JaThreadLocal;
import com.oppo.drp.common.DrpTimeZoneOffset;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * @Description DrpDefaultFieldDeserializer
 * 默认的字段反序列化器类
 */
public class DrpDefaultFieldDeserializer {

    public static JaThreadLocal<Boolean> ConverterDeserializer = new JaThreadLocal<>();

    public static Object deserializer(Object value) {
        if (value instanceof LocalDateTime) {
            Boolean enable = ConverterDeserializer.get();
            // A flag never set on this thread reads as null and counts as off.
            if (null != enable && enable) {
                return JaDateUtil.dateTime((LocalDateTime) value, ZoneId.systemDefault(), DrpTimeZoneOffset.TargetZoneId.get());
            }
        }
        return value;
    }
}
