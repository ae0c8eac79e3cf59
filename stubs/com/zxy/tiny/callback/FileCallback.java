// Replacement for Tiny (com.zxy.tiny, not served): told where the compressed file was written.
package com.zxy.tiny.callback;

public interface FileCallback {

    void callback(boolean isSuccess, String outfile, Throwable t);
}
