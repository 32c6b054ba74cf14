/*
 * Fixed set of printer states keyed by a one-digit code string. valueOf turns a code into its
 * state, and toString gives the readable label. Unknown codes are logged and mapped to IDLE, so
 * valueOf returns a non-null state for any non-null code.
 */
package eu.bridalio.activity;

import eu.bridalio.logger.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Enumeration of printer states. Not all printers have to implement all these
 * values.
 * 
 */
public class PrinterState {

  public static final PrinterState IDLE =
      new PrinterState("0", "IDLE");

  public static final PrinterState COMPLETE =
      new PrinterState("1", "COMPLETE");

  public static final PrinterState RECEIVING =
      new PrinterState("2", "RECEIVING");

  public static final PrinterState RECEIVING_STOPPED =
      new PrinterState("3", "RECEIVING_STOPPED");

  public static final PrinterState WAITING =
      new PrinterState("4", "WAITING");

  public static final PrinterState WAITING_STOPPED =
      new PrinterState("5", "WAITING_STOPPED");

  public static final PrinterState PROCESSING =
      new PrinterState("6", "PROCESSING");

  public static final PrinterState PROCESSING_STOPPED =
      new PrinterState("7", "PROCESSING_STOPPED");

  public static final PrinterState ABORTED =
      new PrinterState("8", "ABORTED");

  /**
   * IDLE is listed last; because the codes are unique, this order does not change which state
   * valueOf returns, only how many comparisons it takes.
   */
  private static final PrinterState[] fValues = new PrinterState[] {
      PrinterState.COMPLETE,
      PrinterState.RECEIVING,
      PrinterState.RECEIVING_STOPPED,
      PrinterState.WAITING,
      PrinterState.WAITING_STOPPED,
      PrinterState.PROCESSING,
      PrinterState.PROCESSING_STOPPED,
      PrinterState.ABORTED,
      PrinterState.IDLE
  };
  /**
   * Static list of all possible states
   */
  public static final List VALUES = Collections.unmodifiableList(Arrays
      .asList(fValues));

  /**
   * Holds the code digit that valueOf matches against, not the label.
   */
  private final String name;
  /**
   * Label returned by toString, for example "PROCESSING" for code "6".
   */
  private final String description;


  private PrinterState(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public static PrinterState valueOf(String name) {


    Iterator iter = null;

    iter = VALUES.iterator();


    while (iter.hasNext()) {
      PrinterState state = (PrinterState) iter.next();
      // A null code throws NullPointerException here; the comparison ignores case.
      if (name.equalsIgnoreCase(state.name)) {
        return state;
      }

    }

    Logger.writeMessage("Cannot parse into an element of PrintState : '"
        + name + "'",
        "PrintState", Logger.ERROR);
    // Example: "9" matches no code, so it is logged and the method returns IDLE.
    return IDLE;

  }

  public String toString() {
    return description;
  }

}
