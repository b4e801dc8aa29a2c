/*
 * Job states by ordinal: PRINTING is 0 and PRINTED is 1.
 */
package com.telbelia.printing.model;

/**
 * The state of a print job. Sent by ordinal, so the order must not change.
 */
public enum PrintJobState {
    PRINTING,
    PRINTED
}
