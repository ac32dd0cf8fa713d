package com.torsavik;

/**
 * Receives the lines that AppLogger.log hands on.
 */
public interface LoggerCallback {
    /**
     * Called with each line while AppLogger.logCallback is set. With none set, lines are dropped.
     */
    void recv(String info);
}
