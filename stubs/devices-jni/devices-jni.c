/*
 * Stand-in for the device's native library "devices-jni", NOT the real driver.
 * The real device is not available here, so this stub only fakes a connected
 * pogo/USB device: it reports connection events, reads download files, and
 * echoes run data back so the Java side (PogoWrapper) can be tested.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define STUB_VID 0x1234 /* stand-in USB vendor id */
#define STUB_PID 0x5678 /* stand-in USB product id */

typedef struct {
    int started, pogo, usb, vid, pid;
} plugin_state;

static plugin_state *state_of(jlong ctx) { return (plugin_state *)(intptr_t)ctx; }

/* Call a void Java method on obj; returns silently if it is missing. */
static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID mid = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (!mid) return; /* NoSuchMethodError stays pending for Java */
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, mid, ap);
    va_end(ap);
}

static void log_text(JNIEnv *env, jobject obj, const char *text) {
    jstring s = (*env)->NewStringUTF(env, text);
    if (!s) return;
    call_void(env, obj, "nativeLog", "(Ljava/lang/String;)V", s);
    (*env)->DeleteLocalRef(env, s);
}

/* Copy data into a new byte[] and hand it back through nativeDataReceived. */
static void echo(JNIEnv *env, jobject obj, jbyteArray data) {
    if (!data || (*env)->ExceptionCheck(env)) return;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyteArray copy = (*env)->NewByteArray(env, n);
    if (!copy) return;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    if (!bytes) { (*env)->DeleteLocalRef(env, copy); return; }
    (*env)->SetByteArrayRegion(env, copy, 0, n, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    call_void(env, obj, "nativeDataReceived", "([B)V", copy);
    (*env)->DeleteLocalRef(env, copy);
}

JNIEXPORT jlong JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginStart(JNIEnv *env, jobject obj) {
    plugin_state *st = calloc(1, sizeof *st);
    if (!st) return 0;
    st->started = st->pogo = st->usb = 1;
    st->vid = STUB_VID;
    st->pid = STUB_PID;
    call_void(env, obj, "nativeSetupThread", "()V");
    if (!(*env)->ExceptionCheck(env)) log_text(env, obj, "plugin started");
    if (!(*env)->ExceptionCheck(env)) call_void(env, obj, "nativePogoConnected", "()V");
    if (!(*env)->ExceptionCheck(env))
        call_void(env, obj, "nativeUsbConnected", "(II)V", (jint)st->vid, (jint)st->pid);
    return (jlong)(intptr_t)st;
}

JNIEXPORT void JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginReset(JNIEnv *env, jobject obj, jlong ctx) {
    if (state_of(ctx)) log_text(env, obj, "plugin reset");
}

JNIEXPORT void JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginStop(JNIEnv *env, jobject obj, jlong ctx) {
    plugin_state *st = state_of(ctx);
    if (!st) return;
    st->started = st->pogo = st->usb = 0;
    call_void(env, obj, "nativeUsbDisconnected", "()V");
    if (!(*env)->ExceptionCheck(env)) call_void(env, obj, "nativePogoDisconnected", "()V");
    free(st);
}

JNIEXPORT void JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginDownload(JNIEnv *env, jobject obj, jlong ctx, jstring filename) {
    const char *path = filename ? (*env)->GetStringUTFChars(env, filename, NULL) : NULL;
    FILE *f = path ? fopen(path, "rb") : NULL;
    int ok = 0;
    if (f) {
        char buf[4096], msg[512];
        size_t n, total = 0;
        while ((n = fread(buf, 1, sizeof buf, f)) > 0) total += n;
        ok = !ferror(f);
        fclose(f);
        if (ok) {
            snprintf(msg, sizeof msg, "downloaded %zu bytes from %s", total, path);
            log_text(env, obj, msg);
        }
    }
    if (path) (*env)->ReleaseStringUTFChars(env, filename, path);
    if (!(*env)->ExceptionCheck(env))
        call_void(env, obj, "nativeDownloadComplete", "(Z)V", (jboolean)(ok ? JNI_TRUE : JNI_FALSE));
}

JNIEXPORT jint JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginConnected(JNIEnv *env, jobject obj, jlong ctx) {
    plugin_state *st = state_of(ctx);
    return st && st->started && st->pogo;
}

JNIEXPORT jint JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginUsbConnected(JNIEnv *env, jobject obj, jlong ctx) {
    plugin_state *st = state_of(ctx);
    return st && st->started && st->usb;
}

JNIEXPORT void JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginRun(JNIEnv *env, jobject obj, jlong ctx, jbyteArray data, jint priority) {
    echo(env, obj, data);
}

JNIEXPORT void JNICALL Java_com_rallevan_pogo_PogoWrapper_nativePluginRunEvent(JNIEnv *env, jobject obj, jlong ctx, jstring name, jbyteArray data, jint priority) {
    const char *n = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    char msg[512];
    snprintf(msg, sizeof msg, "event %s", n ? n : "(null)");
    if (n) (*env)->ReleaseStringUTFChars(env, name, n);
    log_text(env, obj, msg);
    echo(env, obj, data);
}
