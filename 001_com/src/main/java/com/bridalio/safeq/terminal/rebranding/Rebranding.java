package com.bridalio.safeq.terminal.rebranding;

/**
 * The branding the terminal shows its names in. NONE keeps the product's own names.
 */
public enum Rebranding {
    NONE
}
