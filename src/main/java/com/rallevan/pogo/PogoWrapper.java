/*
 * Bridges Java to the devices-jni native library around a single native context handle. The public
 * pogo* request methods pass that handle to the native plugin, and do nothing or report false or 0
 * while no context is open. pogoInit must run first to create a context. The native* entry methods
 * forward each event to a matching pogoCallback* hook, which is empty unless a subclass overrides
 * it.
 */
package com.rallevan.pogo;

public class PogoWrapper {
    /**
     * Native context handle; 0 means no plugin context is open.
     */
    private long context_;

    public PogoWrapper() {
        context_ = 0;
    }

    public void nativePogoConnected() {
        pogoCallbackPogoConnected();
    }

    public void nativePogoDisconnected() {
        pogoCallbackPogoDisconnected();
    }

    public void nativeUsbConnected(int vid, int pid) {
        pogoCallbackUsbConnected(vid, pid);
    }

    public void nativeUsbDisconnected() {
        pogoCallbackUsbDisconnected();
    }

    public void nativeDownloadComplete (boolean result) {
        pogoCallbackDownloadComplete(result);
    }

    public void nativeDataReceived (byte[] data) {
        pogoCallbackDataReceived(data);
    }

    public void nativeLog (String text) {
        pogoCallbackLog(text);
    }

    public void nativeSetupThread() {
        // raise the priority of the calling native thread
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
    }

    // Inheritable functions. Called when specific native events happen
    public void pogoCallbackPogoConnected() {}
    public void pogoCallbackPogoDisconnected() {}
    public void pogoCallbackUsbConnected(int vid, int pid) {}
    public void pogoCallbackUsbDisconnected() {}
    public void pogoCallbackDownloadComplete(boolean result) {}
    public void pogoCallbackDataReceived(byte[] data) {}
    public void pogoCallbackLog(String text) {}

    // Public functions. Called to request specific native actions
    public void pogoInit() {
        // Stops any open context before starting a new one, so calling pogoInit twice still leaves
        // a single context.
        if (context_ != 0) {
            nativePluginStop(context_);
            context_ = 0;
        }
        context_ = nativePluginStart();
    }
    public void pogoReset() { if (context_ != 0) nativePluginReset (context_); }
    public void pogoDetach() {
        if (context_ != 0) {
            // Resetting to 0 makes every later request a no-op until pogoInit runs again.
            nativePluginStop(context_);
            context_ = 0;
        }
    }
    public void pogoDownload(String script) {
        if (context_ != 0)
            nativePluginDownload(context_, script);
    }
    /**
     * Asks the plugin only when a context is open; a nonzero native result means connected.
     */
    public boolean pogoIsPogoConnected() { return (context_ != 0) && (nativePluginConnected(context_) != 0); }
    public int pogoIsUsbConnected() { return (context_ != 0) ? nativePluginUsbConnected(context_) : 0; }
    public void pogoRun(byte[] data, int length) {
        if (context_ != 0) nativePluginRun(context_, data, length);
    }
    public void pogoRunEvent(String name, byte[] data, int priority) {
        if (context_ != 0) nativePluginRunEvent(context_, name, data, priority);
    }

    // native plugin interfaces
    public native long nativePluginStart();
    public native void nativePluginReset(long context);
    public native void nativePluginStop(long context);
    public native void nativePluginDownload(long context, String filename);
    public native int nativePluginConnected(long context);
    public native int nativePluginUsbConnected(long context);
    public native void nativePluginRun(long context, byte[] data, int requested_priority);
    public native void nativePluginRunEvent(long context, String name, byte[] data, int requested_priority);

    // Load the jni native library
    static {
        // Loads the library when the class is initialised, before any native method can be called.
        System.loadLibrary("devices-jni");
    }
}
