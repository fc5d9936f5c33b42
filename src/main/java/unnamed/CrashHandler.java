/*
 * Installs itself as the process-wide default handler for uncaught exceptions and keeps the
 * previous one. On a crash it collects package version data and every Build field into deviceInfo.
 * When external storage is mounted, it writes those values and the stack traces to a timestamped
 * file under /sdcard/crash/reader/. It then waits three seconds and kills the process. init must
 * run before any crash, since it supplies the Context that collectDeviceInfo uses.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述:UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告.
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getName();
    /**
     * The handler that was installed before init; it is used only when handleException returns
     * false.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context context;

    private Map<String, String> deviceInfo = new HashMap<>();

    /**
     * Hyphen-separated year, month, day, hour, minute and second, used in crash file names.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    /**
     * 获取实例
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 处理异常
     * <p>
     * 收集设备信息并保存错误日志
     */
    private boolean handleException(Throwable ex) {
        // Only a null throwable returns false; every other exception is processed here and
        // reported as handled.
        if (ex == null) {
            return false;
        }
        // Starts a separate thread that prepares and runs its own Looper; that loop keeps running
        // until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        //收集设备参数信息
        collectDeviceInfo(context);
        //保存日志文件
        saveCrashInfo(ex);
        return true;
    }

    private String saveCrashInfo(Throwable ex) {
        // The file content is one key=value line per deviceInfo entry, followed by the printed
        // traces.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Prints each cause in the chain after the top-level trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Adding the millisecond timestamp to the formatted time keeps names distinct for
            // crashes within the same second.
            String fileName = "crash-" + time + "-" + timestamp + ".txt";
            // When storage is not mounted nothing is written, but the file name is still returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File("/sdcard/crash/reader/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // try-with-resources closes the stream even if write fails. The exception then
                // reaches the outer catch, which logs it and returns null.
                try (FileOutputStream fos = new FileOutputStream("/sdcard/crash/reader/" + fileName)) {
                    fos.write(sb.toString().getBytes());
                }
            }
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

    public void init(Context ctx) {
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Repeated calls overwrite values under the same keys. A Build field whose value is null
     * throws on toString; that exception is caught per field, logged, and the field is skipped.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // For any non-null exception, handleException returns true and the saved handler is
        // skipped. The saved handler runs only for a null throwable, and only when one exists. A
        // null throwable with no saved handler also ends in the sleep-and-kill branch.
        if (!handleException(ex) && defaultHandler != null) {
            //如果自定义错误处理没有处理则交由系统处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            //错误执行休眠然后关闭
            try {
                // The three-second pause happens on the crashing thread before the process ends.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            // killProcess ends the process, and System.exit(1) follows as a second exit path.
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
