/*
 * Stand-in for the app's native library ndkmain, whose real one hides the API address and key.
 * It decodes nothing: it returns what the settings WALLPAPERS_API_URL and WALLPAPERS_API_KEY
 * give, and by default points the app at an API server on this machine.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : fallback);
}

JNIEXPORT jstring JNICALL Java_com_alrotor_wallpapers_util_Utils_getBaseApiUrl(JNIEnv *env, jclass cls) {
    return setting(env, "WALLPAPERS_API_URL", "http://127.0.0.1:8080");
}

JNIEXPORT jstring JNICALL Java_com_alrotor_wallpapers_util_Utils_getApiKey(JNIEnv *env, jclass cls,
                                                                         jstring apiKeyName) {
    return setting(env, "WALLPAPERS_API_KEY", "");
}
