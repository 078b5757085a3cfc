/*
 * Stand-in for the game's native library gameshen (not part of this project; the game itself is
 * not rebuilt). It defines only the natives that the Java code calls, JniService.paySuccess and
 * JniService.payFail, and each writes one line naming itself through android.util.Log, tag "gameshen".
 */
#include <jni.h>

static void logLine(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "gameshen"),
                                (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_Elvario_service_JniService_paySuccess(JNIEnv *env, jclass cls) {
    logLine(env, "paySuccess");
}

JNIEXPORT void JNICALL Java_com_Elvario_service_JniService_payFail(JNIEnv *env, jclass cls) {
    logLine(env, "payFail");
}
