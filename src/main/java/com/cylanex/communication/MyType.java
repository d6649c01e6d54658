/*
 * Holds one process-wide, writable value that requests read as their host kind.
 */
package com.cylanex.communication;

/** Kind of SDK host that sends requests (HttpRequestModel.mtype): 0 for an app. */
public class MyType {

    public static int myType = 0;
}
