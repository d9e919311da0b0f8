/*
 * Lists the monitor kinds, with NONE meaning no monitor.
 */
package app.http;

public enum MonitorType {
   SOCKET_MONITOR,
   STREAM_MONITOR,
   NONE
   }
