/*
 * Supplies the SLF4J logger for one class; Logger14 builds one in its constructor and asks it for
 * a logger on every logging call.
 */
package com.bridalio.http.client.tools.logger;

import org.slf4j.Logger;

/**
* Concrete implementation of {@link ILoggerFactory}
*
*/
public class LoggerFactory implements ILoggerFactory{

    private Class clazz;
    private Logger logger;
   
    public LoggerFactory(Class clazz) {
        this.clazz = clazz;
        this.logger = org.slf4j.LoggerFactory.getLogger(clazz);
    }


    public Logger getLogger() {
        return org.slf4j.LoggerFactory.getLogger(clazz);
    }
}
