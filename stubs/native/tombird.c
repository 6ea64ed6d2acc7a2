/*
 * Stand-in for the game's native library libtombird.so (the Cocos2d-x game that Tombird loads).
 * Each native method of cn.velrorex.kom.Tombird records the arguments of its last call in the
 * system property "tombird.<method>" (values joined with '|') and returns; tests and the launcher
 * read them there.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void record(JNIEnv *env, const char *method, const char *value) {
    char key[64];
    snprintf(key, sizeof key, "tombird.%s", method);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    (*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, key),
            (*env)->NewStringUTF(env, value));
}

static void recordStrings(JNIEnv *env, const char *method, jstring a, jstring b, const char *tail) {
    const char *first = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *second = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    char value[4096];
    snprintf(value, sizeof value, "%s", first ? first : "null");
    if (b) snprintf(value + strlen(value), sizeof value - strlen(value), "|%s", second ? second : "null");
    if (tail) snprintf(value + strlen(value), sizeof value - strlen(value), "|%s", tail);
    record(env, method, value);
    if (first) (*env)->ReleaseStringUTFChars(env, a, first);
    if (second) (*env)->ReleaseStringUTFChars(env, b, second);
}

JNIEXPORT void JNICALL Java_cn_velrorex_kom_Tombird_SetChannelID(JNIEnv *env, jclass cls, jstring id) {
    recordStrings(env, "SetChannelID", id, NULL, NULL);
}

JNIEXPORT void JNICALL Java_cn_velrorex_kom_Tombird_GameAudioMute(JNIEnv *env, jclass cls, jboolean mute) {
    record(env, "GameAudioMute", mute ? "true" : "false");
}

JNIEXPORT void JNICALL Java_cn_velrorex_kom_Tombird_ShowJavaText(JNIEnv *env, jclass cls, jstring text) {
    recordStrings(env, "ShowJavaText", text, NULL, NULL);
}

JNIEXPORT void JNICALL Java_cn_velrorex_kom_Tombird_VedioPlaying(JNIEnv *env, jclass cls, jboolean playing) {
    record(env, "VedioPlaying", playing ? "true" : "false");
}

JNIEXPORT void JNICALL Java_cn_velrorex_kom_Tombird_DoPayCallBack(JNIEnv *env, jclass cls, jstring eventId, jint count) {
    char number[16];
    snprintf(number, sizeof number, "%d", (int) count);
    recordStrings(env, "DoPayCallBack", eventId, NULL, number);
}

JNIEXPORT void JNICALL Java_cn_velrorex_kom_Tombird_HeroLoginIn(JNIEnv *env, jobject self, jstring userId, jstring token) {
    recordStrings(env, "HeroLoginIn", userId, token, NULL);
}
