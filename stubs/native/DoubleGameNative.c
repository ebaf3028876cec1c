/* Stand-in for the game's native library DoubleGameNative: it only takes the AssetManager that
   MainActivity hands over and says so on stdout. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_dravalix_xiyou_MainActivity_SetNativeAssetManager(JNIEnv *env, jobject self, jobject assetManager) {
    printf("DoubleGameNative: SetNativeAssetManager(%s)\n", assetManager ? "AssetManager" : "null");
    fflush(stdout);
}
