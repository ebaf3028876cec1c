/*
 * Receives the config answer on the main thread, or an empty Info on failure.
 */
package com.dalvevo.common.manage.bean;

public interface InfoCallback {
    void result(Info info);
}
