/*
 * Measures, formats and clears Glide's image cache. getCacheSize walks the
 * image_manager_disk_cache folder under the app cache directory and turns its byte total into a
 * two-decimal string with a unit. clearAllCache clears Glide's disk cache on an io thread. It
 * clears the memory cache only when called on the main thread, and it also deletes that same
 * folder directly on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

import com.bumptech.glide.Glide;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class CacheUtils {

    /**
     * clear disk cache completely, should be called on a background thread
     */
    public static Observable<Boolean> clearDiskCacheObservable(Context context) {
        // Nothing runs until subscription, so the disk clear happens on whatever thread the
        // subscriber picks with subscribeOn. A single true is emitted after the clear.
        return Observable.create(emitter -> {
            Glide.get(context).clearDiskCache();
            emitter.onNext(true);
        });
    }

    /**
     * clear memory cache, only takes effect on the main thread
     */
    public static void clearMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clearAllCache(Context context) {
        // The subscription is not kept, so this clear cannot be cancelled, and errors are only
        // printed.
        clearDiskCacheObservable(context).subscribeOn(Schedulers.io()).subscribe(cleared -> { }, Throwable::printStackTrace);
        clearMemoryCache(context);
        // With deleteRoot true, every file goes, and each directory, the root included, is removed
        // once it is empty.
        deleteRecursively(context.getCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * get cache size of disk cache
     */
    public static String getCacheSize(Context context) {
        try {
            // Worked example: a 1,536-byte folder gives 1.5 KB in formatSize, returned as
            // "1.50KB".
            return formatSize(getDirSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only if formatting throws, because getDirSize catches its own errors and returns
        // whatever it has summed.
        return "";
    }

    private static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            // listFiles returns null when the folder is missing or unreadable. The resulting
            // exception is caught below, so a missing folder counts as 0 bytes and a failure
            // partway through keeps the partial sum.
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getDirSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * An empty path returns at once. Children always recurse with deleteRoot true. With deleteRoot
     * false, only the contents are deleted and the top path stays.
     */
    private static void deleteRecursively(String filePath, boolean deleteRoot) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File thisFile = new File(filePath);
            if (thisFile.isDirectory()) {
                for (File file : thisFile.listFiles()) {
                    deleteRecursively(file.getAbsolutePath(), true);
                }
            }
            if (deleteRoot) {
                if (!thisFile.isDirectory()) {
                    thisFile.delete();
                } else {
                    // A directory is removed only if every child was actually deleted, so one
                    // undeletable child keeps all of its ancestors.
                    if (thisFile.listFiles().length == 0) {
                        thisFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Under 1024 bytes the raw double is printed, so 500 bytes gives "500.0Byte".
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the shortest decimal form of
            // the double. For example, 1.005 rounds half up to "1.01KB".
            BigDecimal kiloByteDecimal = new BigDecimal(Double.toString(kiloByte));
            return kiloByteDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal megaByteDecimal = new BigDecimal(Double.toString(megaByte));
            return megaByteDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal gigaByteDecimal = new BigDecimal(Double.toString(gigaByte));
            return gigaByteDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal teraByteDecimal = new BigDecimal(teraBytes);
        return teraByteDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
