/*
 * Plain record of one download, naming the source and the saved file's folder, name and extension.
 */
package com.cylanex.manager.connect.download.database.elements;

/** One download: its id, the URL, and where the file is saved (save_address/name.extension). */
public class Task {

    public long id;

    public String url;

    public String save_address;

    public String name;

    public String extension;
}
