/*
 * Paper kinds by ordinal: RECEIPT is 0 and LABEL is 1.
 */
package com.telbelia.printing.model;

/**
 * The kind of paper in a printer. Sent by ordinal, so the order must not change.
 */
public enum PaperKind {
    RECEIPT,
    LABEL
}
