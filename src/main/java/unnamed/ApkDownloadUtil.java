/*
 * Starts or resumes APK downloads from a URL, either for an ad (with AdDownloadListener) or for a
 * bare URL (with UrlDownloadListener). Every URL maps to exactly one file and one task id: the MD5
 * hex of the URL plus a fixed suffix. That shared naming lets getApkPath, isApkExists and
 * buildDownloadTask agree on the file, and lets the download manager recognise a repeated request.
 * When the file is already on disk no download happens: the APK is launched if its package is
 * installed, otherwise installed. Exceptions are swallowed, and the caller gets null or whatever
 * task was obtained before the failure.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;

public class ApkDownloadUtil {
    /**
     * Begins and ends with a separator so it can sit directly between the external storage path
     * and the file name.
     */
    public static final String APK_DIR = File.separator
            + "wifikey" + File.separator
            + "apk" + File.separator;

    //获取apk文件的路径：apk保存的位置 + apk文件的名字
    public static String getApkPath(String adUrl) {
        // Must stay identical to the naming in buildDownloadTask; if the two differed, isApkExists
        // would look for a different file than the one downloaded. Any URL gives a 32-character
        // hex name followed by ".apk".
        String fileName = EncryptUtils.encryptMD5ToString(new StringBuilder(adUrl).append("com.example.wifi").toString()) + ".apk";
        return Environment.getExternalStorageDirectory().getPath() + APK_DIR + fileName;
    }

    /**
     * 下载应用程序
     */
    public static DownloadTask downloadApk(AdInfo adInfo, AdPosition adPosition) {
        // Stays null on every early return and when an exception occurs before addTask.
        DownloadTask downloadTask = null;
        try {
            if (TextUtils.isEmpty(adInfo.getTargetUrl())) {
                return null;
            }

            //如果文件已经存在，安装文件
            if (isApkExists(adInfo.getTargetUrl())) {
                ApkFileUtil.ApkInfo info = ApkFileUtil.getApkInfo(AppContext.getApp(), getApkPath(adInfo.getTargetUrl()));
                // If the file exists but does not parse as an APK, nothing is launched or
                // installed and null is still returned.
                if (info != null) {
                    if (ApkFileUtil.isInstalled(AppContext.getApp(), info.packageName)) {
                        ApkFileUtil.launchApp(AppContext.getApp(), info.packageName);
                    } else {
                        ApkFileUtil.installApk(AppContext.getApp(), getApkPath(adInfo.getTargetUrl()));
                    }
                }
                return null;
            }

            //构建下载任务
            DownloadTask task = buildDownloadTask(adInfo.getTargetUrl());
            if (task == null) {
                return null;
            }

            DownloadManager downloadManager = DownloadManagerFactory.getInstance(AppContext.getApp());

            ToastUtil.show("正在下载...");

            //提交任务
            downloadTask = downloadManager.addTask(task, new AdDownloadListener(adInfo, adPosition));

            // A null result is treated as a newly added task, so the locally built task is
            // returned. A non-null result is an already known task with the same id.
            if (downloadTask == null) {
                downloadTask = task;
            } else {
                //任务已存在
                //启动任务
                if (downloadTask.getState() != DownloadTask.STATE_RUNNING) {
                    downloadManager.startTask(downloadTask.getId());
                }
            }
        } catch (Exception e) {
        }
        return downloadTask;
    }

    /**
     * Returns null for an empty URL. The id is the same hash as the file name without ".apk", so
     * repeated calls for one URL produce tasks with equal ids and the same target file.
     */
    public static DownloadTask buildDownloadTask(String adUrl) {
        if (TextUtils.isEmpty(adUrl)) {
            return null;
        }
        String fileName = EncryptUtils.encryptMD5ToString(new StringBuilder(adUrl).append("com.example.wifi").toString()) + ".apk";
        String dir = Environment.getExternalStorageDirectory().getPath() + APK_DIR;
        DownloadTask task = new DownloadTask();
        task.setFileName(fileName);
        task.setSavePath(dir);
        task.setId(EncryptUtils.encryptMD5ToString(new StringBuilder(adUrl).append("com.example.wifi").toString()));
        task.setUrl(adUrl);
        return task;
    }

    /**
     * Checks only that a file exists at the path, not that it is complete or a valid APK.
     */
    public static boolean isApkExists(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String path = getApkPath(url);

        return new File(path).exists();
    }

    /**
     * @param url 下载的链接地址
     * @return 下载任务
     */
    public static DownloadTask downloadFromUrl(String url) {
        // Same flow as downloadApk, but progress and completion go to UrlDownloadListener, which
        // installs without any reporting or tracking.
        DownloadTask mDownloadTask = null;
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            //如果文件已经存在，安装文件
            if (isApkExists(url)) {
                ApkFileUtil.ApkInfo info = ApkFileUtil.getApkInfo(AppContext.getApp(), getApkPath(url));
                if (info != null) {
                    if (ApkFileUtil.isInstalled(AppContext.getApp(), info.packageName)) {
                        ApkFileUtil.launchApp(AppContext.getApp(), info.packageName);
                    } else {
                        ApkFileUtil.installApk(AppContext.getApp(), getApkPath(url));
                    }
                }
                return null;
            }

            //构建下载任务
            DownloadTask task = buildDownloadTask(url);
            if (task == null) {
                return null;
            }

            DownloadManager manager = DownloadManagerFactory.getInstance(AppContext.getApp());

            ToastUtil.show("正在下载...");

            //提交任务
            mDownloadTask = manager.addTask(task, new UrlDownloadListener(url));

            // Null from addTask means the built task is returned; otherwise the known task is
            // restarted below unless it is running.
            if (mDownloadTask == null) {
                mDownloadTask = task;

            } else {//任务已存在
                //启动任务
                if (mDownloadTask.getState() != DownloadTask.STATE_RUNNING) {
                    manager.startTask(mDownloadTask.getId());
                }
            }
        } catch (Exception e) {
        }

        return mDownloadTask;
    }
}
