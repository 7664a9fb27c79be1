/*
 * Converts a LocalDateTime to the thread's target zone before it is written, only while the
 * per-thread flag is on.
 */
package com.oppo.drp.common.fastjson;

import com.jugg.agile.framework.core.util.JaDateUtil;
import com.jugg.agile.framework.core.util.concurrent.JaThreadLocal;
import com.oppo.drp.common.DrpTimeZoneOffset;

import java.time.LocalDateTime;

/**
 * @Description DrpJavaBeanSerializer
 * Bean序列化器类
 */
public class DrpJavaBeanSerializer {
    //是否使用目标时区序列化
    public static JaThreadLocal<Boolean> ConverterSerializer = new JaThreadLocal<>();

    public static Object serializer(Object value) {
        if (null != value) {
            if (value instanceof LocalDateTime) {
                //时区转换并序列化
                Boolean enable = ConverterSerializer.get();
                // A null flag means this thread never enabled conversion, so the value falls
                // through.
                if (null != enable && enable) {

                    // Unlike the deserializer, this passes only the target zone.
                    return JaDateUtil.dateTime((LocalDateTime) value, DrpTimeZoneOffset.TargetZoneId.get());
                }
            }
        }
        // Null values, non-LocalDateTime values and disabled conversion all return the input as
        // is.
        return value;
    }
}
