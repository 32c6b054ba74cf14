/*
 * Fixed set of scanner states, each matched by exact integer codes. valueOf turns a status number
 * into its state, and logs the value and returns OTHER when no code matches.
 */
package eu.bridalio.activity;

import eu.bridalio.logger.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Enumeration of scanner states. Not all scanners have to implement all these
 * values.
 * 
 */
public class ScannerState {

  public static final ScannerState IDLE =
      new ScannerState(new int[] { 1 }, "IDLE");

  public static final ScannerState OCCUPIED =
      new ScannerState(new int[] { 2 }, "OCCUPIED");

  public static final ScannerState STOPPED =
      new ScannerState(new int[] { 3 }, "STOPPED");

  public static final ScannerState OTHER =
      new ScannerState(new int[] {}, "OTHER");

  private static final ScannerState[] fValues = new ScannerState[] {
      ScannerState.IDLE, ScannerState.OCCUPIED, ScannerState.STOPPED,
      ScannerState.OTHER
  };

  public static final List VALUES = Collections.unmodifiableList(Arrays
      .asList(fValues));

  private final String name;
  /**
   * Unlike the copier states, these are whole codes compared with ==, not flags: 1 gives IDLE, 2
   * gives OCCUPIED and 3 gives STOPPED.
   */
  private final int[] bits;


  private ScannerState(int[] bits, String name) {
    this.name = name;
    this.bits = bits;
  }

  public static ScannerState valueOf(int value) {
    Iterator iter = null;

    iter = VALUES.iterator();


    while (iter.hasNext()) {
      ScannerState state = (ScannerState) iter.next();
      for (int i = 0; i < state.bits.length; i++) {
        int bit = state.bits[i];
        if (value == bit) {
          return state;
        }
      }

    }

    Logger.writeMessage("Cannot parse into an element of ScannerState : '"
        + value + "'",
        "ScannerState", Logger.ERROR);
    // Any other code, such as 0 or 4, is logged as an error and becomes OTHER, whose empty code
    // list never matches directly.
    return OTHER;
  }

  public String toString() {
    return name;
  }

}
