/*
 * Runs the given task once when the thread starts and ignores whatever it returns.
 */
package com.lanvazo.lock.applockerpro.services

/** The lock service's background thread: it runs one task, the foreground-app poll loop. */
class MonitorThread(private val task: () -> Any) : Thread() {
    override fun run() {
        task()
    }
}
