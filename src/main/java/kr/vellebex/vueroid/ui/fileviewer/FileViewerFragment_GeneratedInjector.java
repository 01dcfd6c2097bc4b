/*
 * Entry point through which the Hilt component injects a FileViewerFragment instance.
 */
package kr.vellebex.vueroid.ui.fileviewer;

public interface FileViewerFragment_GeneratedInjector {
  void injectFileViewerFragment(FileViewerFragment fileViewerFragment) ;
}
