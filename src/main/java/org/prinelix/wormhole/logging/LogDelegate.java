/*
 * Implements the commons-logging Log interface by forwarding each call unchanged to another Log.
 * The no-argument constructor forwards to DefaultLog.getInstance(). SocketStarter uses this class
 * as its default logger, so the real sink is chosen through the constructor.
 */
package org.prinelix.wormhole.logging;

import org.apache.commons.logging.Log;

public class LogDelegate implements Log {
    /**
     * Receives every call; it must be non-null, since it is used without a check.
     */
    private Log delegate;
    
    public LogDelegate(){
        this(DefaultLog.getInstance());
    }
    public LogDelegate(Log delegate){
        this.delegate = delegate;
    }
    @Override
    public void debug(Object message) {
        delegate.debug(message);
    }

    @Override
    public void debug(Object message, Throwable t) {
        delegate.debug(message, t);
    }

    @Override
    public void error(Object message) {
        delegate.error(message);
    }

    @Override
    public void error(Object message, Throwable t) {
        delegate.error(message, t);
    }

    @Override
    public void fatal(Object message) {
        delegate.fatal(message);
    }

    @Override
    public void fatal(Object message, Throwable t) {
        delegate.fatal(message, t);
    }

    @Override
    public void info(Object message) {
        delegate.info(message);
    }

    @Override
    public void info(Object message, Throwable t) {
        delegate.info(message, t);
    }

    @Override
    public boolean isDebugEnabled() {
        // Level checks are forwarded as well, so callers that guard message building follow the
        // delegate's levels.
        return delegate.isDebugEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return delegate.isErrorEnabled();
    }

    @Override
    public boolean isFatalEnabled() {
        return delegate.isFatalEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return delegate.isInfoEnabled();
    }

    @Override
    public boolean isTraceEnabled() {
        return delegate.isTraceEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return delegate.isWarnEnabled();
    }

    @Override
    public void trace(Object message) {
        delegate.trace(message);
    }

    @Override
    public void trace(Object message, Throwable t) {
        delegate.trace(message, t);
    }

    @Override
    public void warn(Object message) {
        delegate.warn(message);
    }

    @Override
    public void warn(Object message, Throwable t) {
        delegate.warn(message, t);
    }
}
