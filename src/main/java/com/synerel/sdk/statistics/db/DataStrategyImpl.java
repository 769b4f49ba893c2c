package com.synerel.sdk.statistics.db;

/**
 * Where statistics logs wait until they are uploaded.
 */
public interface DataStrategyImpl {
	/** Keeps a log in memory. */
	void cache(Object log);

	/** Writes the logs held in memory to the store. */
	void save();

	/**
	 * True when no log waits, either in memory or in the store.
	 */
	boolean empty();

	/** Uploads the stored logs, removing each one the server accepts. */
	void send();
}
