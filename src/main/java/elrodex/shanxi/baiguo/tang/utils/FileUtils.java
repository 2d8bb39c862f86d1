/*
 * Manages the app's cache directory tree and general file chores. initFile must run first: it
 * resolves a root under the external or internal cache directory into the shared appPath. The
 * folder getters then append a fixed subfolder name, create that folder on demand, and return null
 * while appPath is unset. The remaining helpers work on any path: existence checks, creating files
 * and folders, temporary and randomly named files, recursive size and deletion, and whole-file
 * byte reads and writes.
 */
package elrodex.shanxi.baiguo.tang.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 文件工具类
 *
 */
public class FileUtils {

    /**
     * 日志文件夹名
     */
    private static final String LOG_FILE = "log";

    /**
     * 网络缓存文件夹名
     */
    private static final String NET_CACHE_FILE = "netCache";

    /**
     * 图片缓存文件夹名
     */
    private static final String IMAGE_CACHE_FILE = "imageCache";
    /**
     * 文件下载缓存目录
     */
    private static final String DOWNLOAD_CACHE_FILE = "download";

    /**
     * 图片文件夹名
     */
    private static final String IMAGE_FILE = "image";

    private static final String FONTS_FILE = "fonts";
    private static final String VOICE_CACHE_FILE = "voice";
    private static final String TEMP_CACHE_FILE = "temp";

    /**
     * APP存放的目录
     */
    private static String appPath;

    /**
     * 初始化文件目录
     */
    public static void initFile(Context context) {
        // Any exception is swallowed, so a failed resolve leaves appPath as it was (null on first
        // use), and the getters then return null.
        try {
            appPath = getRootDir(context);
            if (!isFileExists(appPath)) {
                FileUtils.createDir(appPath);
            }
        } catch (Exception e) {
        }
    }

    public static String getRootDir(Context context){
        String rootDir;
        // External cache is chosen when storage is mounted or built in (not removable); otherwise
        // the internal cache directory is used.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()){
            rootDir = context.getExternalCacheDir().getPath();
        }else{
            rootDir = context.getCacheDir().getPath();
        }

        return rootDir;
    }


    /**
     * 图片缓存目录
     *
     * @return
     */
    public static File getImageCacheFile() {
        // Without initFile the folder cannot be located, so null is returned instead of a relative
        // path.
        if (appPath == null) {
            return null;
        }
        String cachePath = appPath + File.separator + IMAGE_CACHE_FILE;
        // The folder is created only when missing; createDir's return is ignored, so a failed
        // mkdirs still yields the File object.
        if (!isFileExists(cachePath)) {
            FileUtils.createDir(cachePath);
        }
        return new File(cachePath);
    }

    public static File getNetCacheFile() {
        if (appPath == null) {
            return null;
        }
        String cachePath = appPath + File.separator + NET_CACHE_FILE;
        if (!isFileExists(cachePath)) {
            FileUtils.createDir(cachePath);
        }
        return new File(cachePath);
    }


    /**
     * 文件下载缓存目录
     *
     * @return
     */
    public static File getDownloadCacheFile() {
        if (appPath == null) {
            return null;
        }
        String cachePath = appPath + File.separator + DOWNLOAD_CACHE_FILE;
        if (!isFileExists(cachePath)) {
            FileUtils.createDir(cachePath);
        }
        return new File(cachePath);
    }


    /**
     * 图片文件目录
     *
     * @return
     */
    public static File getImageFile() {
        if (appPath == null) {
            return null;
        }
        String picPath = appPath + File.separator + IMAGE_FILE;
        if (!isFileExists(picPath)) {
            FileUtils.createDir(picPath);
        }
        return new File(picPath);
    }

    public static File getLogoImageFile(){
        // Points at a file directly under the root; only the root folder is created here, and the
        // png itself is left for the caller to write.
        String picPath = appPath + File.separator + "logo.png";
        File pic = new File(picPath);
        if (!isFileExists(picPath)) {
            FileUtils.createDir(appPath);
        }
        return pic;
    }

    public static File getFontsFile(){
        if (appPath == null) {
            return null;
        }
        String picPath = appPath + File.separator + FONTS_FILE;
        if (!isFileExists(picPath)) {
            FileUtils.createDir(picPath);
        }
        return new File(picPath);
    }

    public static File getVoiceFile(){
        if (appPath == null) {
            return null;
        }
        String picPath = appPath + File.separator + VOICE_CACHE_FILE;
        if (!isFileExists(picPath)) {
            FileUtils.createDir(picPath);
        }
        return new File(picPath);
    }

    /**
     * 获取目录文件大小
     *
     * @param dir
     * @return
     */
    public static double getDirSize(File dir) {
        // Sums byte lengths recursively: a folder holding files of 100 and 250 bytes and a
        // subfolder with one 50-byte file gives 400.0. A missing path counts as 0.
        if(dir.exists()){
            double result = 0;
            if(dir.isDirectory()){
                File[] fileList = dir.listFiles();
                for(int i = 0; i < fileList.length; i++){
                    result += getDirSize(fileList[i]);
                }
            }else{
                result = dir.length();
            }
            return result;
        }else{
            return 0.0;
        }
    }



    /**
     * 判断SDCard是否存在
     *
     * @return
     */
    public static boolean isSDExists() {
        // True only when the external storage state is exactly mounted; mounted read-only does not
        // count.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断文件是否存在
     *
     * @param path
     * @return
     */
    public static boolean isFileExists(String path) {
        // Null or empty paths report false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 创建指定路径文件
     * <p>
     * 如果文件已经存在则返回false;
     *
     * @param path
     * @return 若文件创建成功则返回true,否则返回false;
     */
    public static boolean createFile(String path) {
        File destFile = new File(path);
        // Refuses to overwrite: an existing file or folder at path gives false.
        if (destFile.exists()) {
            return false;
        }

        // A trailing separator names a folder, not a file, so the path is rejected.
        if (path.endsWith(File.separator)) {
            return false;
        }
        // Missing parent folders are made first because createNewFile does not create them.
        if (!destFile.getParentFile().exists()) {
            if (!destFile.getParentFile().mkdirs()) {
                return false;
            }
        }
        try {
            if (destFile.createNewFile()) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 创建指定路径的文件夹
     *
     * @param path
     * @return 文件夹创建成功则返回true,否则返回false;
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // An existing path gives false, so false does not mean the folder is absent; callers check
        // existence first.
        if (dir.exists()) {
            return false;
        }
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        // 创建目录
        if (dir.mkdirs()) {
            // mkdirs also creates any missing parents, e.g. root/a/b when only root exists.
            return true;
        }
        return false;
    }

    /**
     * 创建临时文件
     *
     * @param prefix    － 文件名前缀
     * @param suffix    － 文件名后缀
     * @param directory － 文件存放的文件夹
     * @return
     */
    public static String createTempFile(String prefix, String suffix, String directory) {
        // With no directory, the system temp folder is used. File.createTempFile needs a prefix of
        // at least three characters; a shorter one throws IllegalArgumentException, which is not
        // caught here.
        if (directory == null) {
            try {
                File temp = File.createTempFile(prefix, suffix);
                return temp.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            File dir = new File(directory);
            // A missing directory is created first; if that fails, null is returned.
            if (!dir.exists() && !createDir(directory)) {
                return null;
            }
            try {
                File temp = File.createTempFile(prefix, suffix, dir);
                // Returns the canonical path of a new empty file named from the prefix, a
                // generated part and the suffix; a null suffix becomes .tmp.
                return temp.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 删除指定路径文件文件夹
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            // Children are deleted before the folder because File.delete fails on a non-empty
            // folder; subfolders recurse.
            if (file.isDirectory()) {
                String[] childList = file.list();
                for (String fileName : childList) {
                    File childFile = new File(filePath + File.separator + fileName);
                    if (childFile.isDirectory()) {
                        deleteFile(filePath + File.separator + fileName);
                    } else {
                        childFile.delete();
                    }
                }
            }
            // The result reflects only this top-level delete; a child that could not be removed
            // shows up only as this delete failing.
            return file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除文件列表
     *
     * @param fileList
     * @return
     */
    public static boolean deleteFile(List<File> fileList) {
        // Null or empty lists give false; otherwise true is returned whether or not each delete
        // succeeded.
        if (fileList == null || fileList.isEmpty()) {
            return false;
        }
        for (File file : fileList) {
            deleteFile(file.getAbsolutePath());
        }
        return true;

    }

    /**
     * 删除文件path列表
     *
     * @param pathList
     * @return
     */
    public static boolean deleteFilePath(List<String> pathList) {
        // Same contract as the List<File> overload, applied to raw path strings.
        if (pathList == null || pathList.isEmpty()) {
            return false;
        }
        for (String path : pathList) {
            deleteFile(path);
        }
        return true;

    }

    /**
     * 将byte[]数据写入文件
     *
     * @param bs       byte数组数据
     * @param filePath 文件路径
     * @param fileName 文件名
     * @return
     */
    private static boolean saveFile(byte[] bs, String filePath, String fileName) {
        // Writes the whole array, replacing any earlier content because append is false, and
        // creates the folder and file when missing. Null data gives false.
        boolean isSuccess = true;
        if (bs != null) {
            FileOutputStream fos = null;
            try {
                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(filePath, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                fos = new FileOutputStream(file, false);
                fos.write(bs);
                fos.flush();
            } catch (FileNotFoundException e) {
                isSuccess = false;
                e.printStackTrace();
            } catch (IOException e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, including after a failed write.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }



    /**
     * 从文件读取byte[]
     *
     * @param path 文件路径
     * @param name 文件名
     */
    private static byte[] readFile(String path, String name) throws IOException {
        // Reads the entire file into one array sized from its length; files over Integer.MAX_VALUE
        // bytes give null.
        File file = new File(path, name);
        long size = file.length();
        if (size > Integer.MAX_VALUE) {
            return null;
        }
        FileInputStream in = new FileInputStream(file);
        byte[] data = new byte[(int) size];
        int bytesRead = 0;
        int read = 0;
        // read may return fewer bytes than asked, so the loop advances the offset until the array
        // is full or the stream ends (-1): a 10-byte file might arrive as 8 bytes, then 2.
        while ((bytesRead < data.length) && ((read = in.read(data, bytesRead, data.length - bytesRead)) >= 0)) {
            bytesRead += read;
        }
        // Reaching the end of the stream early, e.g. when the file shrank after its length was
        // taken, throws instead of returning a partly filled array.
        if (bytesRead != data.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        in.close();
        return data;
    }


    public static File getImageTempFile() {
        if (appPath == null) {
            return null;
        }
        String picPath = appPath + File.separator + TEMP_CACHE_FILE;
        if (!isFileExists(picPath)) {
            FileUtils.createDir(picPath);
        }
        return new File(picPath);
    }

    public static String getTempImagePath(String postfix){
        // Builds temp/upload_<millis><postfix>, defaulting postfix to .jpg, and creates the empty
        // file. initFile must have run, since a null temp folder makes getAbsolutePath throw. If
        // the name already exists, createFile returns false and that existing path is still
        // returned.
        String path = getImageTempFile().getAbsolutePath() + File.separator + createRandomFileName("upload_", TextUtils.isEmpty(postfix) ? ".jpg" : postfix);
        createFile(path);
        return path;
    }

    /**
     * 创建随机文件名
     *
     * @return
     */
    public static String createRandomFileName(String prefix, String suffix) {
        // A null prefix becomes empty. For example, prefix upload_, suffix .jpg and time 123456
        // give upload_123456.jpg. Names are unique only to the millisecond.
        if (prefix == null) {
            prefix = "";
        }
        if (TextUtils.isEmpty(suffix)) {
            return String.format("%s%s", prefix, System.currentTimeMillis());
        } else {
            return String.format("%s%s%s", prefix, System.currentTimeMillis(), suffix);
        }
    }



}
