package com.bridalio.http.client.tools.logger;

import org.slf4j.Logger;

/**
 * Factory for Logger class. It will responsible for creation
 * of an instance of Logger class
 *
 */
public interface ILoggerFactory {
    
    
    /**
     * Creates an instance of Logger class
     * @return Logger
     */
    Logger getLogger();
    
}
