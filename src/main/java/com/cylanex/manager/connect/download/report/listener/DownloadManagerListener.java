/*
 * Callbacks for the life of a download, each event except completion naming its task by id: start,
 * pause, progress with percent and bytes so far, finish, rebuild start and end, completion with
 * the whole task, and loss of connection.
 */
package com.cylanex.manager.connect.download.report.listener;

import com.cylanex.manager.connect.download.database.elements.Task;

/** Events of one download task of DownloadMannager. */
public interface DownloadManagerListener {

    void OnDownloadStarted(long taskId);

    void OnDownloadPaused(long taskId);

    void onDownloadProcess(long taskId, double percent, long downloadedLength);

    void OnDownloadFinished(long taskId);

    void OnDownloadRebuildStart(long taskId);

    void OnDownloadRebuildFinished(long taskId);

    /** The file is complete at task.save_address/task.name.task.extension. */
    void OnDownloadCompleted(Task task);

    /** The download failed: statusCode is the HTTP status, or -55 when no connection was made. */
    void connectionLost(long taskId, int statusCode);
}
