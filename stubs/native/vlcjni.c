/* Stand-in for the native library libvlcjni.so of libVLC (Android-only), so that
   System.loadLibrary("vlcjni") runs on this JVM. It holds no code: the player is stubs/java/org/videolan. */
