/* Stand-in for the Zeus SDK's closed native library libares.so (closed outside code):
 * only the native methods of com.zeus.sdk.tools.InnerTools; see README. */
#include <jni.h>
#include "com_zeus_sdk_tools_InnerTools.h"

JNIEXPORT jboolean JNICALL Java_com_zeus_sdk_tools_InnerTools_init(JNIEnv *env, jclass clazz, jobject context)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zeus_sdk_tools_InnerTools_reset(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_com_zeus_sdk_tools_InnerTools_channelSubmit(JNIEnv *env, jclass clazz, jint type)
{
}

/* No encryption in the stand-in: the data comes back unchanged. */
JNIEXPORT jstring JNICALL Java_com_zeus_sdk_tools_InnerTools_encryptionData(JNIEnv *env, jclass clazz,
        jstring data, jint length, jboolean encrypt)
{
    return data;
}
