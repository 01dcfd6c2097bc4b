/* Stand-in for the native library libvlc.so of libVLC (Android-only), so that
   System.loadLibrary("vlc") runs on this JVM. It holds no code: the player is stubs/java/org/videolan. */
