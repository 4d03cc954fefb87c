/*
 * Tests HandlerLogger, which turns a log call into a message on its Handler, and its
 * FileWriterHandler, which writes lines to a given writer. It also tests the null checks on both
 * constructors and methods. Both run on the main looper, and the files live in a JUnit temporary
 * folder.
 */
package com.beltemex.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HandlerLoggerTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    private final Looper looper = Looper.getMainLooper();

    @Test
    public void log_queuesTheLevelAndMessageOnItsHandler() {
        Handler handler = new Handler(looper);
        String msg = "line";
        new HandlerLogger(handler).log(Log.WARN, "tag", msg);
        // The message is matched by what and obj: the level becomes the message code and the text
        // becomes its object.
        assertTrue(handler.hasMessages(Log.WARN, msg));
        // Drops the queued message so the handler never processes it.
        handler.removeCallbacksAndMessages(null);
    }

    @Test
    public void writeLine_appendsToTheFile() throws Exception {
        File file = tmp.newFile();
        Files.writeString(file.toPath(), "a");
        // The writer is opened in append mode, so writeLine adds "b" and a newline after the
        // existing "a" instead of replacing it.
        try (FileWriter writer = new FileWriter(file, true)) {
            new HandlerLogger.FileWriterHandler(looper, tmp.getRoot().getPath(), 100).writeLine(writer, "b");
        }
        assertEquals("ab\n", Files.readString(file.toPath()));
    }

    @Test
    public void nulls_areRefused() throws Exception {
        HandlerLogger.FileWriterHandler files = new HandlerLogger.FileWriterHandler(looper, tmp.getRoot().getPath(), 100);
        assertThrows(NullPointerException.class, () -> new HandlerLogger(null));
        assertThrows(NullPointerException.class, () -> new HandlerLogger(new Handler(looper)).log(Log.INFO, "t", null));
        assertThrows(NullPointerException.class, () -> new HandlerLogger.FileWriterHandler(null, "dir", 1));
        assertThrows(NullPointerException.class, () -> new HandlerLogger.FileWriterHandler(looper, null, 1));
        assertThrows(NullPointerException.class, () -> files.writeLine(null, "x"));
        try (FileWriter writer = new FileWriter(tmp.newFile())) {
            assertThrows(NullPointerException.class, () -> files.writeLine(writer, null));
        }
    }
}
