/*
 * Two work states, FINISHED and RUNNING, declared in that order.
 */
package com.renveZa.engine;

public enum WorkState {
    FINISHED,
    RUNNING;

    private WorkState() {
    }
}
