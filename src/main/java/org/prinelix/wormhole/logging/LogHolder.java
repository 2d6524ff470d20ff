/*
 * Holds one DefaultLog, created when this class is first initialized.
 */
package org.prinelix.wormhole.logging;

final class LogHolder {
    static final DefaultLog defaultLog = new DefaultLog();
}
