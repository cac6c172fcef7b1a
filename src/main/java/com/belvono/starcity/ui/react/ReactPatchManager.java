package com.belvono.starcity.ui.react;

import android.text.TextUtils;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.util.PrefsStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;

public class ReactPatchManager {

  private static final String BUNDLE_FILE_NAME = "index.android.bundle";
  private static final String NEW_BUNDLE_FILE_NAME = BUNDLE_FILE_NAME + ".new";
  private static final String REACT_BUNDLE_DIR = "/react/20170916/";
  private static final String PATCH_VERSION_KEY = "react_patch_version";

  private static ReactPatchManager instance = null;

  private OkHttpClient httpClient;
  private boolean downloading;
  private String reactDir;

  public static ReactPatchManager getInstance() {
    if (instance == null) {
      instance = new ReactPatchManager();
    }
    return instance;
  }

  private ReactPatchManager() {
    this.httpClient = new OkHttpClient();
    this.reactDir = MyApplication.getInstance().getFilesDir()
        .getAbsolutePath() + REACT_BUNDLE_DIR;
  }

  /**
   * Get react bundle path
   *
   * @return java.lang.String
   */
  public String getBundlePath() {
    applyPendingPatch();
    return reactDir + BUNDLE_FILE_NAME;
  }

  /**
   * Apply pending patch
   */
  private void applyPendingPatch() {
    if (downloading) {
      return;
    }
    File pendingFile = new File(reactDir, NEW_BUNDLE_FILE_NAME);
    if (pendingFile.exists()
        && pendingFile.length() > 0) {
      File currentFile = new File(reactDir, BUNDLE_FILE_NAME);
      deleteFile(currentFile);
      moveFile(pendingFile, currentFile);
    }
  }

  /**
   * Update react native bundle patch
   *
   * @param patchUrl = patch download url
   * @param latestVersion = latest patch verion
   *
   */
  public void updatePatch(String patchUrl, int latestVersion) {
    if (TextUtils.isEmpty(patchUrl)
        || latestVersion <= 0) {
      return;
    }
    File reactFolder = new File(reactDir);
    // react folder is not exists
    if (!reactFolder.exists()) {
      File parent = reactFolder.getParentFile();
      // react parent is not exists or not a folder
      if (!parent.exists() || !parent.isDirectory()) {
        parent.mkdirs();
      } else {  // del old react parent children
        String[] children = parent.list();
        for (String child : children) {
          File childFile = new File(parent, child);
          deleteRecursively(childFile);
        }
      }
      startDownload(patchUrl, latestVersion);
    } else if (latestVersion > getPatchVersion()) {
      startDownload(patchUrl, latestVersion);
    }
  }

  /**
   * Delete file or folder recursively
   *
   * @param file java.io.File
   */
  private void deleteRecursively(File file) {
    if (file.isDirectory()) {
      File[] children = file.listFiles();
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  /**
   * Get patch version
   *
   * @return int
   */
  private int getPatchVersion() {
    return PrefsStore.getInt(MyApplication.getInstance(), PATCH_VERSION_KEY, 0);
  }

  /**
   * Save patch version
   *
   * @param version int
   */
  void savePatchVersion(int version) {
    PrefsStore.putInt(MyApplication.getInstance(), PATCH_VERSION_KEY, version);
  }

  /**
   * Start download react patch
   *
   * @param patchUrl     String patch download url
   * @param latestVersion int latest patch version
   *
   */
  private void startDownload(String patchUrl, int latestVersion) {
    downloading = true;
      Observable
              .create(PatchDownloadOnSubscribe.create(this, patchUrl, latestVersion))
              .compose(RxSchedulers.ioMainTransformer())
              .subscribe(
                      PatchVersionAction.create(this),
                      LoadErrorAction.of(this),
                      ReloadAction.of(this)
              );
  }

  /**
   * Download react patch from remote
   *
   * @param patchUrl String patch download url
   * @param latestVersion int latest patch version
   * @param subscriber rx.Subscriber
   *
   */
  final void downloadPatch(String patchUrl, int latestVersion, Subscriber subscriber) {
    File reactFolder = new File(reactDir);
    if (!reactFolder.exists()) {
      reactFolder.mkdirs();
    }
    File pendingBundleFile = new File(reactFolder, NEW_BUNDLE_FILE_NAME);
    Response response = null;
    try {
      Request request = new Request.Builder().url(patchUrl).build();
      response = httpClient.newCall(request).execute();
      if (response != null && response.isSuccessful()) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
          // unzip patch file
          boolean unzipSuccess = unzipTo(responseBody.byteStream(), pendingBundleFile);
          if (unzipSuccess) {
            subscriber.onNext(latestVersion);
            subscriber.onCompleted();
            return;
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (null != response) {
        response.close();
      }
    }
    deleteFile(pendingBundleFile);
    subscriber.onError(new Throwable("react_patch_error"));
  }

  /**
   * On load error
   *
   * @param throwable java.lang.Throwable
   */
  void onDownloadError(Throwable throwable) {
    downloading = false;
    throwable.printStackTrace();
  }

  /**
   * On download finished
   */
  final void onDownloadFinished() {
    downloading = false;
  }

  /**
   * Unzip input stream to file
   *
   * @param inputStream input
   * @param outputBundleFile output
   */
  private boolean unzipTo(InputStream inputStream, File outputBundleFile) throws IOException {
    byte[] buffer = new byte[1024];
    ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
    ZipEntry zipEntry;
    boolean unzipped = false;
    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
      if (!zipEntry.isDirectory()) {
        File parentDir = outputBundleFile.getParentFile();
        if (!parentDir.exists()) {
          parentDir.mkdirs();
        }
        FileOutputStream fileOutputStream =
            new FileOutputStream(outputBundleFile);
        int size;
        try {
          while ((size = zipInputStream.read(buffer)) > 0) {
            fileOutputStream.write(buffer, 0, size);
          }
        } finally {
          fileOutputStream.close();
        }
        unzipped = true;
      }
      zipInputStream.closeEntry();
    }
    zipInputStream.close();
    return unzipped;
  }

  /**
   * Delete file
   *
   * @param file java.io.File
   */
  private void deleteFile(File file) {
    if (file != null
        && file.exists()) {
      file.delete();
    }
  }

  /**
   * Move file
   *
   * @param sourceFile file to move
   * @param targetFile destination
   */
  private void moveFile(File sourceFile, File targetFile) {
    if (sourceFile != null
        && sourceFile.exists()) {
      sourceFile.renameTo(targetFile);
    }
  }
}
