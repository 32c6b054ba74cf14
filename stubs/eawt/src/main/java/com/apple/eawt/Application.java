// Stand-in for the macOS runtime's application object (com.apple.eawt.Application), which
// exists only on macOS. It keeps the members SQClient calls; there is no Dock or system menu
// here, so sudden termination is only recorded and the quit strategy is only stored.
package com.apple.eawt;

public class Application {
    private static Application application;

    private boolean suddenTerminationEnabled;
    private QuitStrategy quitStrategy = QuitStrategy.SYSTEM_EXIT_0;

    public static synchronized Application getApplication() {
        if (application == null) {
            application = new Application();
        }
        return application;
    }

    public void enableSuddenTermination() {
        suddenTerminationEnabled = true;
    }

    public void setQuitStrategy(QuitStrategy strategy) {
        quitStrategy = strategy;
    }
}
