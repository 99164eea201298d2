/*
 * Writes a DownloadServer straight into a DownloadService's downloadServer field through a single
 * static method.
 */
package com.tools.app.server;

import com.welrivex.analyseTools.data.DownloadServer;
import com.welrivex.analyseTools.server.DownloadService;

/**
 * Sets the injected members of a DownloadService.
 */
public final class DownloadServiceInjector {
  /**
   * Private, so the class is never instantiated.
   */
  private DownloadServiceInjector() {
  }

  public static void injectDownloadServer(DownloadService instance, DownloadServer downloadServer) {
    instance.downloadServer = downloadServer;
  }
}
