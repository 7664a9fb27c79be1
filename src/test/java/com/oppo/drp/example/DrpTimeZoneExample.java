/*
 * Runs one request's round trip through fastjson: a globally registered LocalDateTime reader and a
 * ValueFilter pass every time value through the Drp helpers, which shift it only while
 * DrpTimeZoneConverter runs the parse or the write. The thread's offset is set from the arguments
 * before either call and removed in finally.
 */
package com.oppo.drp.example;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.Jdk8DateCodec;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.oppo.drp.common.DrpTimeZoneConverter;
import com.oppo.drp.common.DrpTimeZoneOffset;
import com.oppo.drp.common.fastjson.DrpDefaultFieldDeserializer;
import com.oppo.drp.common.fastjson.DrpJavaBeanSerializer;

import java.lang.reflect.Type;
import java.time.LocalDateTime;

/**
 * @Description DrpTimeZoneExample
 * A caller's part for one request: args are an hour offset (left out: none sent) and a JSON object text.
 */
public class DrpTimeZoneExample {

    public static class Order {
        private LocalDateTime createTime;

        public LocalDateTime getCreateTime() {
            return createTime;
        }

        public void setCreateTime(LocalDateTime createTime) {
            this.createTime = createTime;
        }
    }

    public static void main(String[] args) {
        // Read: fastjson's own LocalDateTime reader, then the caller's time into server time.
        ParserConfig.getGlobalInstance().putDeserializer(LocalDateTime.class, new ObjectDeserializer() {
            @SuppressWarnings("unchecked")
            public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
                // Jdk8DateCodec parses the text first, and only its result is shifted.
                return (T) DrpDefaultFieldDeserializer.deserializer(Jdk8DateCodec.instance.deserialze(parser, type, fieldName));
            }

            public int getFastMatchToken() {
                // Delegating keeps the parser's token handling the same as for the stock codec.
                return Jdk8DateCodec.instance.getFastMatchToken();
            }
        });
        // Write: server time into the caller's time.
        ValueFilter toCallerZone = (object, name, value) -> DrpJavaBeanSerializer.serializer(value);

        // The JSON is always the last argument, and with a single argument no offset is sent.
        String json = args[args.length - 1];
        // An empty offset falls back to the system zone, as the test shows.
        DrpTimeZoneOffset.setTargetOffset(args.length > 1 ? args[0] : "");
        try {
            Order order = (Order) DrpTimeZoneConverter.deserializer(Order.class, () -> JSON.parseObject(json, Order.class));
            System.out.println("read: " + order.getCreateTime());
            // With "-5.5" and a noon createTime on a UTC server, the read gives 17:30 and the
            // write shifts it back to 12:00.
            System.out.println("written: " + DrpTimeZoneConverter.serializer(order, () -> JSON.toJSONString(order, toCallerZone)));
        } finally {
            // In finally, so the thread does not keep this request's offset even when parsing
            // throws.
            DrpTimeZoneOffset.remove();
        }
    }
}
