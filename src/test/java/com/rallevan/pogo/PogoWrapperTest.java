/*
 * Drives PogoWrapper through its connection lifecycle and records which callbacks fire, in order.
 * Recorder turns each callback into a string in one list, which the tests clear between phases.
 * Downloads, runs, events and resets do nothing until pogoInit is called, and pogoDetach returns
 * the wrapper to that state.
 */
package com.rallevan.pogo;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs PogoWrapper against the stand-in devices-jni library (stubs/devices-jni). */
@RunWith(RobolectricTestRunner.class)
public class PogoWrapperTest {
    static class Recorder extends PogoWrapper {
        final List<String> calls = new ArrayList<>();
        @Override public void pogoCallbackPogoConnected() { calls.add("pogo+"); }
        @Override public void pogoCallbackPogoDisconnected() { calls.add("pogo-"); }
        @Override public void pogoCallbackUsbConnected(int vid, int pid) { calls.add("usb+ " + vid + ":" + pid); }
        @Override public void pogoCallbackUsbDisconnected() { calls.add("usb-"); }
        @Override public void pogoCallbackDownloadComplete(boolean ok) { calls.add("done " + ok); }
        @Override public void pogoCallbackDataReceived(byte[] d) { calls.add("data " + Arrays.toString(d)); }
        @Override public void pogoCallbackLog(String text) { calls.add("log " + text); }
    }

    @Test
    public void fullSession() throws Exception {
        Recorder p = new Recorder();
        p.pogoInit();
        // Initialisation reports a log line, then the pogo connection, then a USB device whose
        // vendor and product ids are decimal numbers with no leading zero, so neither is 0.
        assertEquals(3, p.calls.size());
        assertTrue(p.calls.get(0).startsWith("log "));
        assertEquals("pogo+", p.calls.get(1));
        assertTrue(p.calls.get(2).matches("usb\\+ [1-9]\\d*:[1-9]\\d*"));
        assertTrue(p.pogoIsPogoConnected());
        assertNotEquals(0, p.pogoIsUsbConnected());

        File f = File.createTempFile("pogo", ".bin");
        f.deleteOnExit();
        Files.write(f.toPath(), new byte[] {1, 2, 3, 4, 5});
        p.calls.clear();
        // A 5-byte file yields a log line mentioning its size, then a successful completion.
        p.pogoDownload(f.getPath());
        assertEquals(2, p.calls.size());
        assertTrue(p.calls.get(0).contains("5 bytes"));
        assertEquals("done true", p.calls.get(1));

        p.calls.clear();
        byte[] data = {7, -8, 9};
        // Run data comes back unchanged as a data callback; an event logs its name before its
        // payload, and a reset logs once.
        p.pogoRun(data, data.length);
        p.pogoRunEvent("tick", new byte[] {42}, 0);
        p.pogoReset();
        assertEquals(Arrays.asList("data [7, -8, 9]", "log event tick", "data [42]", "log plugin reset"), p.calls);

        p.calls.clear();
        // USB is dropped before the pogo link, and both status queries then report false or zero.
        p.pogoDetach();
        assertEquals(Arrays.asList("usb-", "pogo-"), p.calls);
        assertFalse(p.pogoIsPogoConnected());
        assertEquals(0, p.pogoIsUsbConnected());
    }

    @Test
    public void callsWithoutPluginDoNothingAndMissingFileFails() {
        Recorder p = new Recorder();
        // Two rounds show that a never-initialised wrapper and one that was initialised and then
        // detached both ignore every call and fire no callback.
        for (int round = 0; round < 2; round++) {
            p.pogoReset();
            p.pogoDownload("/nonexistent");
            p.pogoRun(new byte[] {1}, 1);
            p.pogoRunEvent("e", new byte[] {1}, 0);
            p.pogoDetach();
            assertEquals("round " + round, Arrays.asList(), p.calls);
            assertFalse(p.pogoIsPogoConnected());
            assertEquals(0, p.pogoIsUsbConnected());
            p.pogoInit();
            p.pogoDetach();
            p.calls.clear();
        }
        p.pogoInit();
        p.calls.clear();
        // Once initialised, a missing file fails with a single failed completion and no log line.
        p.pogoDownload(new File("does-not-exist-" + System.nanoTime()).getAbsolutePath());
        assertEquals(Arrays.asList("done false"), p.calls);
        p.pogoDetach();
    }
}
