package org.prinelix.wormhole.logging;

import org.apache.commons.logging.impl.SimpleLog;

/**
 * The wormhole client's own log when none is handed in: commons-logging's SimpleLog under the
 * name "wormhole", writing to System.err.
 */
public class DefaultLog extends SimpleLog {
    /**
     * Package-private, so only this package creates an instance.
     */
    DefaultLog() {
        super("wormhole");
    }

    public static DefaultLog getInstance() {
        return LogHolder.defaultLog;
    }
}
