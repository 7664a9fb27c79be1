/*
 * Runs a fastjson read or write callback with a per-thread flag that switches on time-zone
 * conversion of LocalDateTime values, but only when the declared type or value class name begins
 * with "com.oppo.drp". DrpDefaultFieldDeserializer and DrpJavaBeanSerializer read these flags, and
 * DrpTimeZoneOffset supplies the zone. Each flag is cleared in a finally block once the callback
 * ends, so it covers exactly one call.
 */
package com.oppo.drp.common;

import com.oppo.drp.common.fastjson.DrpDefaultFieldDeserializer;
import com.oppo.drp.common.fastjson.DrpJavaBeanSerializer;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

/**
 * @Description DrpTimeZoneConverter
 * 时区转化持类
 */
public class DrpTimeZoneConverter {
    private static final Logger log = LoggerFactory.getLogger(DrpTimeZoneConverter.class);

    /**
     * fastJson反序列化转化持类
     */
    public static Object deserializer(Type type, Callable<Object> drpCallable) {
        try {
            // The declared type's name is matched, so a null type or a generic container such as
            // "java.util.List<com.oppo.drp.X>" leaves conversion off.
            if (null != type && type.getTypeName().startsWith("com.oppo.drp")) {
                //对传入接口内数据做转化
                DrpDefaultFieldDeserializer.ConverterDeserializer.set(true);
            }
            return drpCallable.call();
        } catch (Throwable e) {
            log.error("deserializer error", e);
            // Any failure, checked or not, is logged and rethrown as
            // HttpMessageNotReadableException with the cause attached.
            throw new HttpMessageNotReadableException("Could not read JSON: " + e.getMessage(), e);
        } finally {
            // Clearing and then removing stops a pooled thread from carrying the flag into its
            // next request.
            DrpDefaultFieldDeserializer.ConverterDeserializer.set(false);
            DrpDefaultFieldDeserializer.ConverterDeserializer.remove();
        }
    }

    /**
     * fastJson序列化转化持类
     */
    public static Object serializer(Object value, Callable<Object> drpCallable) throws HttpMessageNotWritableException {
        //对传入接口内数据做转化
        if (null != value && value.getClass().getName().startsWith("com.oppo.drp")) {
            // The runtime class name is matched, so a value of class java.util.ArrayList holding
            // drp beans is not converted.
            DrpJavaBeanSerializer.ConverterSerializer.set(true);
        }
        try {
            return drpCallable.call();
        } catch (Throwable e) {
            log.error("serializer error", e);
            throw new HttpMessageNotWritableException("Could not write JSON: " + e.getMessage(), e);
        } finally {
            DrpJavaBeanSerializer.ConverterSerializer.set(false);
            DrpJavaBeanSerializer.ConverterSerializer.remove();
        }
    }
}
