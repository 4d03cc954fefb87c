/*
 * Writes log messages to rolling files off the calling thread. log packs level and text into a
 * Message on the given Handler, and FileWriterHandler, when it is that Handler, appends each
 * message as a line to the current file, moving on once the latest file reaches maxBytes.
 */
package com.beltemex.reflect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

public class HandlerLogger implements LogOutput {
    public final Handler handler;

    public HandlerLogger(Handler h) {
        this.handler = Objects.requireNonNull(h);
    }

    @Override
    public void log(int level, String tag, String msg) {
        Objects.requireNonNull(msg);
        // The tag is not sent, so only the level, as the message's what field, and the text reach
        // the handler.
        handler.sendMessage(handler.obtainMessage(level, msg));
    }

    public static class FileWriterHandler extends Handler {
        public final String dirPath;
        public final int maxBytes;
        public FileWriterHandler(Looper looper, String dirPath, int maxBytes) {
            super(Objects.requireNonNull(looper));
            this.dirPath = Objects.requireNonNull(dirPath);
            this.maxBytes = maxBytes;
        }

        public final void writeLine(FileWriter writer, String line) throws IOException {
            Objects.requireNonNull(writer);
            Objects.requireNonNull(line);
            writer.append(line).append('\n');
        }

        // Returns the last existing log file while it is below the size limit, else the first unused one.
        public final File nextLogFile(String dirPath, String fileName) {
            Objects.requireNonNull(dirPath);
            Objects.requireNonNull(fileName);
            File dir = new File(dirPath);
            if (!dir.exists()) dir.mkdirs();
            File last = null;
            File log = new File(dir, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName, 0));
            // Walks numbered names from 0 upward until one is missing; with files 0 and 1 present,
            // last ends as file 1 and log as the unused file 2.
            for (int i=0; log.exists(); log = new File(dir, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), fileName, ++i))) {
                last = log;
            }
            // An empty directory has no last file, so the index-0 name is returned.
            if(last == null) return log;
            // The size is checked before the new line is added, so a file can grow past maxBytes
            // by the last line written to it.
            if(last.length() < maxBytes) return last;
            return log;
        }

        @Override
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            File logFile = nextLogFile(dirPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            FileWriter writer = null;
            try {
                writer = new FileWriter(logFile, true);
                writeLine(writer, str);
                writer.flush();
                writer.close();
            } catch (IOException ignored) {
                if(writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException ignored2) {

                    }
                }
            }
        }
    }
}
