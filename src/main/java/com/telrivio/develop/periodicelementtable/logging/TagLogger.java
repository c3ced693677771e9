/*
 * Static debug and error entry points that forward each call to the single LogSink created in the
 * static initializer. The sink's method bodies are empty, so every message is dropped.
 */
package com.telrivio.develop.periodicelementtable.logging;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TagLogger {
    public static final LogSink sink;

    public static final class LogSink {
        private LogSink() {
        }

        public LogSink(DefaultConstructorMarker marker) {
            this();
        }

        public final void debug(LogTag tag, String message) {
            // Logging is switched off; the arguments are ignored.
        }

        public final void error(LogTag tag, String message) {
            // Logging is switched off; the arguments are ignored.
        }
    }

    public static final void debug(LogTag tag, String message) {
        sink.debug(tag, message);
    }

    public static final void error(LogTag tag, String message) {
        sink.error(tag, message);
    }

    static {
        // The marker is ignored; passing null only reaches the private constructor.
        sink = new LogSink(null);
    }
}
