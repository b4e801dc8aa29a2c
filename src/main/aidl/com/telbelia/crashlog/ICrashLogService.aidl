package com.telbelia.crashlog;

/** The terminal's crash log service. */
interface ICrashLogService {
    void send(String crashLogData);
}
