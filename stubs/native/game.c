/*
 * Stand-in for the native game library, libgame.so, which is not part of this repository. It
 * implements the natives that the Java side calls and prints what arrives through the JVM's
 * System.out.
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *what, jstring name, jstring args)
{
	char line[1024];
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	const char *a = args ? (*env)->GetStringUTFChars(env, args, NULL) : "";
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println",
		"(Ljava/lang/String;)V");

	snprintf(line, sizeof line, "[native] %s %s %s", what, n, a);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	(*env)->ReleaseStringUTFChars(env, name, n);
	if (args) {
		(*env)->ReleaseStringUTFChars(env, args, a);
	}
}

JNIEXPORT void JNICALL Java_org_cocos2dx_ext_TotalClashUtil_nativePostNotification(JNIEnv *env,
	jclass clazz, jstring name)
{
	print(env, "postNotification", name, NULL);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_ext_TotalClashUtil_nativePostNotificationArgs(JNIEnv *env,
	jclass clazz, jstring name, jstring args)
{
	print(env, "postNotification", name, args);
}
