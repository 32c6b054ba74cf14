/*
 * Declares a leveled logging contract in which each of five levels has four overloads that take an
 * optional throwable and an optional argument array. In the shown Logger14, the shorter overloads
 * pass null for what they omit, and a null message logs nothing.
 */
package com.bridalio.http.client.tools.logger;

public interface ILogger14 {
	
	void error(Throwable exception, String message, Object[] args);
    
    void error(String message, Object[] args);
    
    void error(String message);
    
    void error(Throwable exception, String message);

    void warn(Throwable exception, String message, Object[] args);
    
    void warn(String message, Object[] args);
    
    void warn(String message);
    
    void warn(Throwable exception, String message);

    void info(Throwable exception, String message, Object[] args);
    
    void info(String message, Object[] args);
    
    void info(String message);
    
    void info(Throwable exception, String message);

    void debug(Throwable exception, String message, Object[] args);
    
    void debug(String message, Object[] args);
    
    void debug(String message);
    
    void debug(Throwable exception, String message);

    void trace(Throwable exception, String message, Object[] args);
    
    void trace(String message, Object[] args);
    
    void trace(String message);
    
    void trace(Throwable exception, String message);
    
    /**
     * Logger14 returns a LogEntry that traces entry at once; calling its exit later traces the
     * elapsed milliseconds.
     */
    ILogEntry entry(String method);
    
    void setLoggerFactory(ILoggerFactory loggerFactory);
    
    /**
     * Fills each "{}" left to right with the next argument, so ("a {} b {}", [1, null]) gives "a 1
     * b null".
     */
    public String formatMessage(String message, Object[] args); 

}
