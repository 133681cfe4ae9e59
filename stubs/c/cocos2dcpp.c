/* Stand-in for the native game library cocos2dcpp (not rebuilt): nativePaySuccess logs the code
   it gets through android.util.Log, tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_talnera_HeroGunsTwo_HeroGunsTwo_nativePaySuccess(JNIEnv *env, jclass cls, jint index)
{
	char code[16];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");

	snprintf(code, sizeof code, "%d", (int) index);
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, code));
}
