package com.bridalio.safeq.terminal;

/**
 * Failover strategy named by the configuration key failoverStrategy; any other value means the
 * parallel strategy.
 */
public enum SrteFailoverStrategy {
	PARALLEL_WITH_PREFERRED_NODE,
	SEQUENTIAL
}
