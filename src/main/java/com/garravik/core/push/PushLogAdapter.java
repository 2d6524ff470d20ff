/*
 * Adapts the Apache Commons Logging Log interface to the app Logger so the push client started in
 * PushNotificationService can log through it. Every level formats the message, with the throwable
 * when one is given, through LogFormatter. Each entry is then logged under the tag DAELog at the
 * matching Logger level.
 */
package com.garravik.core.push;

import com.garravik.core.util.LogFormatter;
import com.garravik.core.util.Logger;

import org.apache.commons.logging.Log;

public class PushLogAdapter implements Log {

    public void debug(Object message) {
        Logger.debug("DAELog", LogFormatter.format(message));
    }

    public void debug(Object message, Throwable t) {
        Logger.debug("DAELog", LogFormatter.format(message, t));
    }

    public void error(Object message) {
        Logger.error("DAELog", LogFormatter.format(message));
    }

    public void error(Object message, Throwable t) {
        Logger.error("DAELog", LogFormatter.format(message, t));
    }

    /**
     * There is no fatal level here, so fatal entries go through error and look the same as error
     * entries in the log.
     */
    public void fatal(Object message) {
        error(message);
    }

    public void fatal(Object message, Throwable t) {
        error(message, t);
    }

    public void info(Object message) {
        Logger.info("DAELog", LogFormatter.format(message));
    }

    public void info(Object message, Throwable t) {
        Logger.info("DAELog", LogFormatter.format(message, t));
    }

    /**
     * Every is*Enabled method returns true, so a caller that checks these before logging never
     * skips a message.
     */
    public boolean isDebugEnabled() {
        return true;
    }

    public boolean isErrorEnabled() {
        return true;
    }

    public boolean isFatalEnabled() {
        return true;
    }

    public boolean isInfoEnabled() {
        return true;
    }

    public boolean isTraceEnabled() {
        return true;
    }

    public boolean isWarnEnabled() {
        return true;
    }

    /**
     * Trace maps straight to Logger.trace, unlike fatal, which borrows another level.
     */
    public void trace(Object message) {
        Logger.trace("DAELog",
                LogFormatter.format(message));
    }

    public void trace(Object message, Throwable t) {
        Logger.trace("DAELog",
                LogFormatter.format(message, t));
    }

    public void warn(Object message) {
        Logger.warn("DAELog", LogFormatter.format(message));
    }

    public void warn(Object message, Throwable t) {
        Logger.warn("DAELog", LogFormatter.format(message, t));
    }

}
