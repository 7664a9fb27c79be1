/*
 * Checks, with the JVM default zone pinned to UTC and the thread offset set to "-5.5", that
 * DrpTimeZoneOffset keeps a per-thread target zone and that DrpTimeZoneConverter shifts
 * LocalDateTime values only inside its serializer and deserializer calls. setUp and tearDown save
 * and restore the default zone and clear the offset, so each test starts from the same state.
 * Outside those calls, and for a target such as String, the fastjson helpers return their input
 * unchanged, and a failing callable comes back wrapped in Spring's conversion exceptions.
 */
package com.oppo.drp.common;

import com.oppo.drp.common.fastjson.DrpDefaultFieldDeserializer;
import com.oppo.drp.common.fastjson.DrpJavaBeanSerializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;

import static org.junit.Assert.*;

/**
 * @Description DrpTimeZoneConverterTest
 * The three jobs, with the server on UTC and the caller at -05:30.
 */
public class DrpTimeZoneConverterTest {
    private static final LocalDateTime NOON = LocalDateTime.of(2026, 12, 15, 12, 0);
    /**
     * One shared instance, so assertFails can check with assertSame that the thrown exception's
     * cause is this exact object.
     */
    private static final IOException FAILURE = new IOException("broken");
    private TimeZone serverZone;

    @Before
    public void setUp() {
        serverZone = TimeZone.getDefault();
        // Pinning UTC makes the expected hours independent of the machine and makes the
        // system-default fallback equal UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Read as hours, so "-5.5" gives -05:30, as the first assertion shows.
        DrpTimeZoneOffset.setTargetOffset("-5.5");
    }

    @After
    public void tearDown() {
        // Clearing the thread's offset first keeps it from leaking into later tests on the same
        // thread.
        DrpTimeZoneOffset.remove();
        TimeZone.setDefault(serverZone);
    }

    @Test
    public void offsetSetsTheThreadZoneOrFallsBackToTheSystemZone() {
        assertEquals(ZoneOffset.ofHoursMinutes(-5, -30), DrpTimeZoneOffset.TargetZoneId.get());
        DrpTimeZoneOffset.setTargetOffset("");
        assertEquals(ZoneId.systemDefault(), DrpTimeZoneOffset.TargetZoneId.get());
        // A valid offset is set again first, so the next check shows a bad string replaces it with
        // the system zone instead of keeping the old value.
        DrpTimeZoneOffset.setTargetOffset("-5.5");
        DrpTimeZoneOffset.setTargetOffset("half past five");
        assertEquals(ZoneId.systemDefault(), DrpTimeZoneOffset.TargetZoneId.get());
        // After remove, get returns null, not the system zone, so the fallback happens only when
        // an offset is set.
        DrpTimeZoneOffset.remove();
        assertNull(DrpTimeZoneOffset.TargetZoneId.get());
    }

    @Test
    public void writeTurnsServerTimeIntoTheCallersZoneForOwnTypesOnly() {
        Callable<Object> write = () -> DrpJavaBeanSerializer.serializer(NOON);
        // Noon UTC seen at -05:30 is 06:30.
        assertEquals(LocalDateTime.of(2026, 12, 15, 6, 30), DrpTimeZoneConverter.serializer(this, write));
        // Called outside the converter, the helper returns the value unchanged.
        assertEquals(NOON, DrpJavaBeanSerializer.serializer(NOON));
        assertEquals(NOON, DrpTimeZoneConverter.serializer("outside", write));
        assertFails(HttpMessageNotWritableException.class, () -> DrpTimeZoneConverter.serializer(this, () -> {
            throw FAILURE;
        }));
        // Still unchanged after the failure, so the converter's scope ends even when the callable
        // throws.
        assertEquals(NOON, DrpJavaBeanSerializer.serializer(NOON));
    }

    @Test
    public void readTurnsTheCallersTimeIntoServerTimeForOwnTypesOnly() {
        Callable<Object> read = () -> DrpDefaultFieldDeserializer.deserializer(NOON);
        // Noon at -05:30 is 17:30 UTC.
        assertEquals(LocalDateTime.of(2026, 12, 15, 17, 30), DrpTimeZoneConverter.deserializer(getClass(), read));
        assertEquals(NOON, DrpDefaultFieldDeserializer.deserializer(NOON));
        assertEquals(NOON, DrpTimeZoneConverter.deserializer(String.class, read));
        assertFails(HttpMessageNotReadableException.class, () -> DrpTimeZoneConverter.deserializer(getClass(), () -> {
            throw FAILURE;
        }));
        assertEquals(NOON, DrpDefaultFieldDeserializer.deserializer(NOON));
    }

    private static void assertFails(Class<? extends HttpMessageConversionException> expected, Runnable call) {
        try {
            call.run();
            fail("no " + expected.getSimpleName());
        } catch (HttpMessageConversionException e) {
            // The exact class is required, not just any HttpMessageConversionException subclass.
            assertSame(expected, e.getClass());
            assertSame(FAILURE, e.getCause());
        }
    }
}
