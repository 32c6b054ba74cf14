// Stand-in for the macOS runtime's quit strategy (com.apple.eawt.QuitStrategy): how the
// application ends when the user quits it. Only the strategy SQClient uses.
package com.apple.eawt;

public enum QuitStrategy {
    SYSTEM_EXIT_0
}
