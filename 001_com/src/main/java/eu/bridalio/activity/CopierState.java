/*
 * Fixed set of copier states, each owning a group of bit flags. valueOf maps a raw status word to
 * the first state whose flags overlap it, and logs the value and returns OTHER when none do.
 */
package eu.bridalio.activity;

import eu.bridalio.logger.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Enumeration of copier states. Not all copiers have to implement all these
 * values.
 * 
 */
public class CopierState {

  public static final CopierState IDLE =
      new CopierState(new int[] { 0, 1, 2 }, "IDLE");

  public static final CopierState OCCUPIED =
      new CopierState(new int[] { 4, 8 }, "OCCUPIED");

  public static final CopierState ERROR =
      new CopierState(new int[] { 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400, 0x800 }, "ERROR");

  public static final CopierState OTHER =
      new CopierState(new int[] {}, "OTHER");

  /**
   * This order decides valueOf when a value carries flags of several states: OCCUPIED is tried
   * before ERROR and IDLE, so 0x14 (0x10 | 4) gives OCCUPIED.
   */
  private static final CopierState[] fValues = new CopierState[] {
      CopierState.OCCUPIED, CopierState.ERROR, CopierState.IDLE,
      CopierState.OTHER
  };

  public static final List VALUES = Collections.unmodifiableList(Arrays
      .asList(fValues));

  private final String name;
  /**
   * Flags are tested with a bitwise AND; OTHER has none, so it is returned only as the fallback.
   */
  private final int[] bits;


  private CopierState(int[] bits, String name) {
    this.name = name;
    this.bits = bits;
  }

  public static CopierState valueOf(int value) {
    Iterator iter = null;
    // Zero carries no flags, so it is answered directly as IDLE without scanning the states.
    if (value == 0) {
      return IDLE;
    } else {
      iter = CopierState.VALUES.iterator();
    }

    // first state having any of its bits set in the value wins
    while (iter.hasNext()) {
      CopierState state = (CopierState) iter.next();
      for (int i = 0; i < state.bits.length; i++) {
        int bit = state.bits[i];
        if ((value & bit) > 0) {
          return state;
        }
      }

    }

    Logger.writeMessage("Cannot parse into an element of CopierState : '"
        + value + "'",
        "CopierState", Logger.ERROR);
    // Example: 0x1000 overlaps no listed flag, so it is logged as an error and yields OTHER.
    return OTHER;
  }

  public String toString() {
    return name;
  }

}
