/*
 * Static helpers for the app's file work on Android. They resolve root directories (app external
 * files, shared external storage, internal or external cache) and check free space. They also
 * create folders, write input streams and bitmaps to files, fetch URLs to disk only when the
 * target file is absent, unzip archives, decode bitmaps, and list numbered image files. The
 * download methods chain the same way: check whether the file exists, then call openUrlStream,
 * then one of the stream writers, and report failure as an empty path. The root helpers end their
 * paths with a separator, so callers append sub-directory names directly. Several external-path
 * helpers take their Context from AppContext.AppContext instead of a parameter.
 */
package com.dorlelor.util2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.dorlelor.app.AppContext;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * All members are static and the class keeps no fields, so the only shared state is the file
 * system and the bitmap cache reached through AppDataHolder.
 */
public class FileUtil {


    /**
     * The result has no trailing separator. The app-specific external files dir is used when
     * external storage is mounted ("mounted" is the value of Environment.MEDIA_MOUNTED) or is not
     * removable; otherwise the internal files dir is used.
     */
    public static String getWritableStorageDir(Context context) {
        if ("mounted".equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return context.getExternalFilesDir(null).getPath();
        } else {
            return context.getFilesDir().getPath();
        }
    }


    public static String getExternalRootPath(Context context) {
        // The appended separator lets callers write root + subDir. If no external dir can be
        // resolved, the inner call gives "", so the result is just the separator.
        return getExternalStorageDir(context) + File.separator;

    }

    /**
     * 获得 SDCard 的剩余存储空间，单位 MB
     */
    public static long getAvailableSizeMb(String sdCardDir) {

        // Free bytes are availableBlocks * blockSize, cut to whole MB by two integer divisions.
        // For example, 10,000 free blocks of 4096 bytes make 40,960,000 bytes, which gives 39 MB.
        StatFs statFs = new StatFs(sdCardDir);
        long blockSize;

        long blocks;

        long availableBlocks;

        // The long getters exist only from API 18 (JELLY_BEAN_MR2); older releases only offer the
        // int versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blocks = statFs.getBlockCountLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            blocks = statFs.getBlockCount();
            availableBlocks = statFs.getAvailableBlocks();
        }
        return (availableBlocks * blockSize) / 1024 / 1024;

    }

    /**
     * 确保有这个路径，没有就新建
     */
    public static String ensureCacheDir(Context context, String dirName) {

        // A null or empty name falls back to the folder "MOGAJ" under the cache directory.
        if (TextUtils.isEmpty(dirName)) {
            dirName = "MOGAJ";
        }
        String dirPath = getCacheDirPath(context, dirName);
        File dir = new File(dirPath);
        // mkdirs also creates missing parents; its result is not checked, so the path is returned
        // whether or not creation succeeded.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;

    }

    /**
     * Measures the directory chosen by getWritableStorageDir in whole MB. It returns true only
     * when strictly more than 30 MB are free. Because of the truncation, 30.9 MB reads as 30 and
     * gives false.
     */
    public static boolean hasEnoughSpace(Context context) {
        //必须要到这个数目!单位MB
        long needSize = 30;

        String fsh = FileUtil.getWritableStorageDir(context);
        long size = FileUtil.getAvailableSizeMb(fsh);

        if (size <= needSize) {
            return false;
        }
        return true;


    }

    /**
     * 获取缓存目录文件路径空间
     */
    public static String getAvailableSpaceText(Context context, String fsh) {
        // An empty result means enough space or a failure while measuring, because both exception
        // handlers leave errMsg untouched. A non-empty result is the formatted free size, and it
        // appears only when free space is below the limit.
        String errMsg = "";
        try {

            try {
                StatFs stat = new StatFs(fsh);
                long blockSize;
                long blocks;
                long avaliableBlocks;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    avaliableBlocks = stat.getAvailableBlocksLong();
                    blockSize = stat.getBlockSizeLong();
                    blocks = stat.getBlockCountLong();
                } else {
                    avaliableBlocks = stat.getAvailableBlocks();
                    blockSize = stat.getBlockSize();
                    blocks = stat.getBlockCount();
                }

                long available = avaliableBlocks * blockSize;
                long totalSize = blocks * blockSize;

                // 30 * 1024 * 1024 = 31,457,280 bytes. It is computed in int and fits before
                // widening to long.
                long needSize = 30 * 1024 * 1024; //必须要到这个数目!字节单位
                String needSizeMsg = Formatter.formatFileSize(context, needSize);
                String availableMsg = Formatter.formatFileSize(context, available);
                String totalSizeMsg = Formatter.formatFileSize(context, totalSize);

                String infoStr = "大小判断[" + needSize + "," + available + "," + totalSize + "," + needSizeMsg + "," + availableMsg + "," + totalSizeMsg + "]";
                Logger.info(infoStr);

                // This test is a strict less-than in bytes, so exactly 30 MB free passes here,
                // while hasEnoughSpace rejects that amount.
                if (available < needSize) {
                    errMsg = availableMsg;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        } catch (Throwable t) {
        }
        return errMsg;

    }

    /**
     * 获取缓存目录空间
     */
    public static String getCacheFreeSpace(Context context) {
        String errMsg = "";
        try {
            // Measures the internal cache dir (getCacheDir), not the external cache.
            // downloadToSdCache treats a non-empty result as "not enough room".
            errMsg = getAvailableSpaceText(context, context.getCacheDir().getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errMsg;
    }


    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 外存储目录是否有该文件
     */
    public static boolean isFileExistsInDir(String fileName, String parentDir) {
        // The path is external root + parentDir + separator + fileName, the same layout that
        // createFileInExternalDir writes and downloadToExternal checks.
        File file = new File(getExternalRootPath(AppContext.AppContext) + parentDir + File.separator + fileName);
        return file.exists();
    }

    /**
     * 缓存目录是否有该文件
     */
    public static boolean isFileInCacheDir(Context context, String fileName, String parentDir) {
        // When the internal cache dir is missing, getCacheRootPath returns "", so this checks the
        // relative path parentDir/fileName.
        File file = new File(getCacheRootPath(context) + parentDir + File.separator + fileName);
        return file.exists();
    }

    /**
     * 文件内容转换成字符串
     */
    public static String readTextFile(String path) {
        // Lines are appended without separators, so line breaks are dropped: a file holding "a\nb"
        // gives "ab". On an IOException, the text read so far is returned, which is "" for a
        // missing file.
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Bytes are decoded as UTF-8 whatever the platform default charset is.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "utf-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 图片保存到文件
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath, int imageLevel) {

        try {
            FileOutputStream fileStream = null;
            BufferedOutputStream stream = null;

            fileStream = new FileOutputStream(filePath);
            stream = new BufferedOutputStream(fileStream);

            boolean state;
            // A quality of 100 selects lossless PNG, where the quality value has no effect; any
            // other value, such as 80, produces JPEG at that quality.
            if (imageLevel == 100) {

                state = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } else {
                state = bitmap.compress(Bitmap.CompressFormat.JPEG, imageLevel, stream);
            }
            Logger.info("msgmsg", "saveBitmapstate" + state);
            //防止流内部残余残余数据一直没写入文件
            stream.flush();
            stream.close();


            // The compress result is only logged, so true means no IOException was thrown, not
            // that encoding succeeded.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     *    输入流数据写入指定目录
     * */
    public static File saveStreamToDir(String rootDir, String childFolderDir, String fileName, InputStream in) {

        File file = null;
        OutputStream out = null;
        try {
            // mkdir creates only the last level, so rootDir must already exist for the copy to
            // succeed.
            File dir = new File(rootDir + File.separator + childFolderDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            file = new File(dir.getPath(), fileName);

            // An existing file is reused, and FileOutputStream then truncates it, so old content
            // is replaced.
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 5];
            int len = 0;
            // The caller's input stream is read to its end but not closed here; closing it stays
            // with the caller.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (Exception e) {
            Logger.error("TAG", "写数据异常");
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {
            try {
                // If the file could not be opened, out is still null; the failure from this close
                // is caught and only logged.
                out.close();
            } catch (Exception e) {
                Logger.error("TAG",  "saveFromInput:" + e);
            }
        }
        // null when copying failed; the partial file is deleted.
        return file;
    }

    /**
     * 图片保存在缓存中,以时间戳命名
     *
     * @param mBitmap bitmap
     * @return 保存成功的本地路径文件路径，失败返回null
     */
    public static String saveBitmapToCache(Bitmap mBitmap, boolean isEncode, Context context) {

        // Images go into "MyMaterial" under the cache path from getCacheDirPath, which prefers the
        // external cache.
        String cacheDir = ensureCacheDir(context, "MyMaterial");

        //sd卡存储路径(没有/)
        long currentTimeMillis = System.currentTimeMillis();
        // The name comes from the current time in milliseconds, for example 123456 gives
        // cacheDir/123456.png. Two saves in the same millisecond produce the same name, so the
        // second overwrites the first.
        String jpegName = cacheDir + "/" + currentTimeMillis + ".png";

        if (isEncode) {
            // With isEncode set, the name is HashUtil.hash of the bytes of "<millis>.png", and no
            // extension is added.
            jpegName = cacheDir + "/" + HashUtil.hash((currentTimeMillis + ".png").getBytes());
        }

        Logger.info("msgmsg", "saveBitmap:" + mBitmap.getWidth() + "saveH" + mBitmap.getHeight() + "jpegName = " + jpegName);
        try {
            FileOutputStream fileOutputStream = null;
            BufferedOutputStream stream = null;

            fileOutputStream = new FileOutputStream(jpegName);
            stream = new BufferedOutputStream(fileOutputStream);

            // The encoding is always PNG at full quality, whatever name was chosen.
            boolean state = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Logger.info("msgmsg", "saveBitmapstate" + state);
            //防止流内部残余残余数据一直没写入文件
            stream.flush();
            //不要忘记关闭流
            stream.close();

        } catch (IOException e) {
            // A null return tells the caller the write failed; a partly written file may remain on
            // disk.
            jpegName = null;
            e.printStackTrace();
        }
        return jpegName;

    }

    /**
     * （解压zip文件）
     *
     * @param zipFile   解压文件
     * @param targetDir 解压的目标文件夹
     */
    public static boolean unzipFile(File zipFile, File targetDir, boolean isRestoreAssetResPath) throws IOException {

        // Closing the ZipInputStream in unzipStream also closes this FileInputStream. If the
        // archive cannot be opened, a FileNotFoundException propagates to the caller.
        InputStream in = new FileInputStream(zipFile);
        return unzipStream(in, targetDir, isRestoreAssetResPath);

    }

    /**
     *    解压输入流zip包到目录
     * @param targetDir 解压的目标文件夹
     * @param isRestoreAssetResPath 是否将图片后缀名还原为mogaj格式本地路径
     * */
    public static boolean unzipStream(InputStream inputStream, File targetDir, boolean isRestoreAssetResPath) throws IOException {

        // result becomes true only after every entry has been processed. Any exception along the
        // way is printed and gives false, and files already extracted remain.
        boolean result = false;
        ZipInputStream zipInputStream = null;
        try {

            zipInputStream = new ZipInputStream(inputStream);
            // The canonical form resolves ".." and symbolic links, so the containment test below
            // compares real locations.
            String targetPath = targetDir.getCanonicalPath();

            byte[] buffer = new byte[1024 * 8];
            int count = 0;
            //循环解压
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String name = zipEntry.getName();
                // With isRestoreAssetResPath, names ending in .png or .jpg get the ".pn"
                // extension, which listPngFiles and listImageFiles also accept. For example,
                // "icons/a.jpg" becomes "icons/a.pn". replace changes every occurrence of the
                // text, not only the suffix.
                if (isRestoreAssetResPath) {
                    if (!TextUtils.isEmpty(name)){
                        if (name.endsWith(".png")){
                            name = name.replace(".png", ".pn");
                        } else if (name.endsWith(".jpg")){
                            name = name.replace(".jpg", ".pn");
                        }
                    }
                }
                File file = new File(targetDir, name);
                // 跳过会落在目标文件夹之外的条目
                String entryPath = file.getCanonicalPath();
                // An entry is kept only if its canonical path is the target itself or lies under
                // target + separator. With target /data/x, the entry "../y.png" resolves to
                // /data/y.png and is skipped. The added separator also rejects a sibling such as
                // /data/xy. closeEntry moves the stream on before continuing.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // Directory entries only create folders; their parents come from mkdirs.
                    file.mkdirs();
                } else {
                    //如果是文件就先创建一个文件，然后用io流把内容copy过去
                    File parentFile = file.getParentFile();
                    //目录不存在,则创建
                    if (!parentFile.exists()) {
                        // Archives may list a file without its directory entry, so the parent
                        // chain is created before writing.
                        parentFile.mkdirs();
                    }
                    //写出文件内容
                    FileOutputStream fos = new FileOutputStream(file);
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // each file gets only its own bytes.
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();

                }
                zipInputStream.closeEntry();

            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream!=null){
                // An IOException from this close is not caught and reaches the caller, matching
                // the throws clause.
                zipInputStream.close();
            }
        }
        return result;
    }


    /**
     * 解析网络获取的文件，存储到缓存目录
     *
     * @param fileName 文件名
     * @param subDir 文件夹
     * @param stream   下载文件的流
     */
    public static File writeStreamToSdCache(Context context, String fileName, String subDir, InputStream stream) {
        // The target is internal cache root + subDir + fileName. The caller's stream is left open,
        // and null is returned after any failure, with a partly written file deleted.
        OutputStream output = null;
        File file = null;
        try {
            File dir = new File(getCacheRootPath(context)+ subDir);

            if (!dir.exists()) {
                // mkdir creates a single level, so subDir must be one folder name or have existing
                // parents.
                dir.mkdir();
            }
            File newFile = new File(getCacheRootPath(context) + subDir + File.separator + fileName);
            // createNewFile returns false for an existing file, which is then truncated and
            // overwritten by the output stream.
            newFile.createNewFile();
            file = newFile;
            //写入数据
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = stream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            Logger.error("TAG", "写数据异常");
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {

            try {
                output.close();
            } catch (Exception e) {
                Logger.error("TAG",  "write2SDFromInput:" + e);
            }
        }
        return file;
    }


    /**
     * Same copy-and-clean-up contract as writeStreamToSdCache, but under the external root, and
     * directories are created with mkdirs so nested sub-directories work.
     */
    public static File writeStreamToExternalDir(String fileName, String destDir, InputStream stream) {
        OutputStream output = null;
        File file = null;
        try {
            Logger.error("TAG","开始创建目录了");
            // The directory must exist first, because createNewFile in createFileInExternalDir
            // throws an IOException when the parent is missing.
            createExternalDir(destDir);
            file = createFileInExternalDir(fileName, destDir);
            //写入数据
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = stream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            Logger.error("TAG", "写数据异常");
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {

            try {
                output.close();
            } catch (Exception e) {
                Logger.error("TAG","write2SDFromInput:" + e);
            }
        }
        return file;
    }


    /**
     * dirPath is the full path of the file to write, not a directory. No parent is created, so
     * createNewFile throws when the parent is missing. file is still null at that point, so
     * nothing is deleted and null is returned.
     */
    public static File writeStreamToFile(String dirPath, InputStream stream) {
        OutputStream output = null;
        File file = null;
        try {

            File newFile = new File(dirPath);
            newFile.createNewFile();
            file = newFile;
            //写入数据
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];
            int len = 0;
            while ((len = stream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            Logger.error("TAG", "写数据异常");
            e.printStackTrace();
            if (file != null) {
                file.delete();
                file = null;
            }
        } finally {

            try {
                output.close();
            } catch (Exception e) {
                Logger.error("TAG","write2SDFromInput:" + e);
            }
        }
        return file;
    }


    public static File createFileInExternalDir(String fileName, String subDir) throws IOException {
        // Returns the File whether it was newly created or already existed; a missing subDir makes
        // createNewFile throw.
        File file = new File(getExternalRootPath(AppContext.AppContext) + subDir + File.separator + fileName);
        Logger.error("file", "创建文件：" + file.getName() + "  " + file.getAbsolutePath());
        file.createNewFile();
        return file;
    }


    /**
     * 创建文件夹
     */
    public static synchronized String createFolderPath(String path,boolean isCache) {

        // Builds a nested folder path one level at a time under the cache or external root. For
        // example, root "/cache/" and path "a/b" create "/cache/a" and then "/cache/a/b", and the
        // method returns "/cache/a/b" without a trailing separator. It returns "" for an empty
        // path, an empty root or any exception. Being synchronized, concurrent callers run through
        // the class lock one at a time.
        try {
             String filePath=getRootDir(isCache);
             if (!TextUtils.isEmpty(filePath)){
                 if (!TextUtils.isEmpty(path)){
                     String[]  filePaths= new String[]{};
                     if (path.contains("/")){
                        // Empty pieces from doubled or leading slashes, as in "a//b" giving
                        // ["a","","b"], are skipped by the isEmpty check below.
                        filePaths =path.split("/");
                     }else{
                         filePaths= new String[]{path};
                     }
                     Logger.info(   "文件夹"+path+"层数"+filePaths.length);
                     for (int i=0;i<filePaths.length;i++){
                         String strFile= filePaths[i];
                         if (!TextUtils.isEmpty(strFile)){

                             // The first piece is appended directly because the root already ends
                             // in "/"; later pieces need the slash added.
                             if (filePath.endsWith("/")){
                                 filePath=filePath+strFile;
                             } else{
                                 filePath=filePath+"/"+strFile;
                             }
                             File tempFile = new File(filePath);
                             if (!tempFile.exists()) {
                                 // mkdir creates only one level; that is enough here because the
                                 // levels are created in order, each parent before its child.
                                 tempFile.mkdir();
                             }
                         }
                     }
                     return filePath;

                 } else{
                     Log.e("FileUtil","别闹,文件夹名字都没,建啥文件夹,（‵□′）!!!\ufe0f");
                 }
             }else{
                 Log.e("FileUtil","获取根文件夹是空 （┬_┬）");
             }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil","创建文件夹失败 （┬_┬）");
        }

        return "";
    }



    public static File createExternalDir(String subDir) throws IOException {
        // mkdirs creates every missing level; its result is not checked, so the returned File may
        // not exist.
        File file = new File(getExternalRootPath(AppContext.AppContext) + subDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 删除一个文件或文件夹
     */
    public static void deleteRecursively(String fileOrDirPath) {
        // Deletes depth first: children go before their directory, because File.delete only
        // removes empty directories. Any exception is printed and leaves the rest in place.
        try {
            File fileOrDirectory = new File(fileOrDirPath);
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isFile()) {
                    fileOrDirectory.delete();
                } else if (fileOrDirectory.isDirectory()) {
                    // listFiles returns null when the directory cannot be listed; the loop then
                    // throws, the exception is caught, and the directory stays.
                    File[] child = fileOrDirectory.listFiles();

                    for (int i = 0; i < child.length; i++) {
                        deleteRecursively(child[i].getAbsolutePath());
                    }
                }
                // Runs for both files and directories; for a file already deleted above, this
                // second call simply returns false.
                fileOrDirectory.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the absolute path of rootDir/subDir/fileName, downloading it only when the file is
     * missing. It returns "" if the download or copy fails.
     */
    public static String downloadFileIfAbsent(String urlStr, String rootDir, String subDir, String fileName) {
        Logger.error("TAG", "urlStr:" + urlStr+"  rootPath:" + rootDir + " dirName:" + subDir + " fileName:" + fileName);
        String path = "";
        try {
            File file = new File(rootDir + File.separator + subDir + File.separator + fileName);
            if (file.exists()) {
                path = file.getAbsolutePath();
                Logger.error("TAG", "isFileExist path:" +path);
            } else {
                // The stream from openUrlStream is handed to saveStreamToDir, which writes to the
                // same rootDir/subDir/fileName layout checked above. The stream is not closed
                // here.
                InputStream stream = openUrlStream(urlStr);
                File f = FileUtil.saveStreamToDir(rootDir, subDir, fileName, stream);
                if (f != null && f.exists()) {
                    path = f.getAbsolutePath();
                    Logger.error("TAG", "resultFile:" + path);
                }
            }
        } catch (Exception e) {
            Logger.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 下载文件到外存储目录
     */
    public static String downloadToExternal(String urlStr, String dir, String fileName) {
        // Same flow as downloadFileIfAbsent under the external root. An existing file skips the
        // network, and "" signals failure.
        String path = "";
        try {
            if (FileUtil.isFileExistsInDir(fileName, dir)) {
                path = new File(getExternalRootPath(AppContext.AppContext) + dir + File.separator + fileName).getAbsolutePath();
                Logger.error("TAG", "isFileExist path:" + path);
            } else {
                InputStream stream = openUrlStream(urlStr);
                File f = FileUtil.writeStreamToExternalDir(fileName, dir, stream);
                if (f != null && f.exists()) {
                    path = f.getAbsolutePath();
                    Logger.error("TAG", "resultFile:" + path);
                }
            }
        } catch (Exception e) {
            Logger.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 下载文件到cache目录
     */
    public static String downloadToSdCache(Context context, String urlStr, String dir, String fileName) {
        // isFileInCacheDir is evaluated here for logging and again below; the two checks can
        // differ if the file changes in between.
        Logger.error("TAG", "path:" + dir + "  fileName:" + fileName + "    :" + FileUtil.isFileInCacheDir(context, fileName, dir) + " urlStr:" + urlStr);
        String path = "";
        try {
            if (FileUtil.isFileInCacheDir(context, fileName, dir)) {
                path = new File(getCacheRootPath(context) + dir + File.separator + fileName).getAbsolutePath();
                Logger.error("TAG", "isFileExist path:" + path);
            } else {
                // Before downloading, internal cache free space is checked. A non-empty result
                // means less than 30 MB is free, and the path returned is "err" followed by the
                // formatted free size. Callers must test for that prefix to tell an error from a
                // real path.
                String error = FileUtil.getCacheFreeSpace(context);
                if (TextUtils.isEmpty(error)) {
                    InputStream stream = openUrlStream(urlStr);
                    File f = FileUtil.writeStreamToSdCache(context, fileName, dir, stream);
                    // Only null is tested, since writeStreamToSdCache returns null after any
                    // failure.
                    if (f != null) {
                        path = f.getAbsolutePath();
                        Logger.error("TAG", "resultFile:" + path);
                    }
                } else {
                    path = error;
                    path = "err" + path;
                }
            }
        } catch (Exception e) {
            Logger.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 下载文件到指定目录
     */
    public static String downloadToPath(String urlStr, String path, String fileName) {
        Logger.error("TAG", "path:" + path + "  fileName:" + fileName + "    : urlStr:" + urlStr);
        String resultPath = "";
        try {

            File file;
            // Avoids a doubled separator when path already ends with "/"; either way the directory
            // itself must already exist.
            if (path.endsWith("/")){
                file = new File(path +  fileName);
            }else{
                file = new File(path + File.separator + fileName);
            }
            if (file.exists()) {
                resultPath = file.getAbsolutePath();
                Logger.error("TAG", "isFileExist path:" + resultPath);
            } else {
                InputStream stream = openUrlStream(urlStr);
                // The absolute path is passed as a full file path to writeStreamToFile, which does
                // not create directories.
                File f =writeStreamToFile(file.getAbsolutePath(),stream);
                if (f != null) {
                    resultPath = f.getAbsolutePath();
                    Logger.error("TAG", "resultFile:" + resultPath);
                }
            }
        } catch (Exception e) {
            Logger.error("TAG", "读写数据异常:");
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * 获取缓存目录文件路径
     */
    public static String getCacheDirPath(Context context, String dirName) {
        // Prefers the external cache when storage is mounted, because getExternalCacheDir can
        // return null, for example when storage is unavailable. It falls back to the internal
        // cache only if that directory exists. The returned path has no trailing separator.
        String cachePath = null;
        //判断sd卡是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cachePath = file.getPath();
            }
        }
        //上面获取失败的话,就获取内参目录
        if (cachePath == null) {
            File file = context.getCacheDir();
            if (file != null && file.exists()) {
                cachePath = file.getPath();
            }
        }
        //目标路径
        cachePath = cachePath + File.separator + dirName;
        return cachePath;
    }

    /**
     * 计算文件夹大小
     */
    public static long getDirectorySize(File dir) {

        // Sums file lengths recursively; directories add only what they contain. On an exception,
        // such as listFiles returning null for a plain file, the total gathered so far is
        // returned, so a plain file gives 0.
        long size = 0;
        try {
            File[] fileArray = dir.listFiles();
            for (int i = 0; i < fileArray.length; i++) {
                // 如果下面还有文件
                if (fileArray[i].isDirectory()) {
                    size = size + getDirectorySize(fileArray[i]);
                } else {
                    size = size + fileArray[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    public static String formatFileSize(double fileS) {
        // Divides by 1024 at each step and stops at the first unit whose value is at least 1. For
        // example, 500 gives "500.0Byte(s)" (raw double text) and 1536 gives 1.5 KB, shown as
        // "1.50KB".
        double kbfileS = fileS / 1024;
        if (kbfileS < 1) {
            return fileS + "Byte(s)";//Byte(s)
        }
        double mbfileS = kbfileS / 1024;
        if (mbfileS < 1) {
            // Building the BigDecimal from Double.toString keeps the short decimal form of the
            // double before rounding to two places with HALF_UP.
            BigDecimal bg = new BigDecimal(Double.toString(kbfileS));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gbfileS = mbfileS / 1024;
        if (gbfileS < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(mbfileS));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tbfileS = gbfileS / 1024;
        if (tbfileS < 1) {
            BigDecimal bg = new BigDecimal(Double.toString(gbfileS));
            return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Values of 1024 GB or more stay in TB with two decimals, however large.
        BigDecimal bg = new BigDecimal(tbfileS);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Returns the absolute path whether or not mkdirs succeeded, and "" only when an exception is
     * thrown.
     */
    public static String createDirAndGetPath(String subDir) {
        String path = "";
        try {
            File f = createExternalDir(subDir);
            if (f != null) {
                path = f.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static String getOrCreateCacheSubDir(Context context, String subDir) {
        String path = "";
        try {
            // mkdir creates one level only, so for "a/b" the folder "a" must already exist in the
            // internal cache.
            File file = new File(getCacheRootPath(context) + subDir);
            if (!file.exists()) {
                file.mkdir();
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * Returns null when the asset cannot be opened or the data cannot be decoded.
     */
    public static Bitmap loadAssetBitmap(String filename, Context context) {
        Bitmap bm = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(filename);
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }


    //将SD卡的图片文件解码为bitmap
    public static  Bitmap decodeBitmapFile(String filename) {
        Bitmap bm = null;
        // A null or empty name, or a missing file, gives null without any file access.
        if (null == filename || filename.length() <= 0) {
            return bm;
        }
        File file = new File(filename);
        if (file != null && file.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            FileInputStream fis;
            fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                try {
                    // Default options decode the full-size image; decodeSampledBitmap is the
                    // variant that scales down.
                    bm = BitmapFactory.decodeFileDescriptor(
                            fis.getFD(), null, opts);
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
        return bm;
    }

    //将SD卡的图片文件解码为bitmap并进行size压缩
    public static  Bitmap decodeSampledBitmap(String filename, int reqWidth, int reqHeight) {
        // Two-pass decode. The first pass reads only the size, then the real decode uses a sample
        // size so a large image fits the requested box.
        Bitmap bm = null;
        if (null == filename || filename.length() <= 0) {
            return bm;
        }
        File file = new File(filename);
        if (file != null && file.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills in outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);

            // Calculate inSampleSize
            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            // Only scale if the source is big enough. This code is just trying
            // to fit a image into a certain width.
            int inSampleSize = (originalWidth > reqWidth && originalWidth >= originalHeight)
                    ? (originalWidth / reqWidth)
                    : ((originalHeight > reqHeight && originalHeight > originalWidth)
                    ? (originalHeight / reqHeight) : 1);

            // inSampleSize must be at least 1
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }

            // Bounds mode must be turned off, or the second decode would again return no bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;

            FileInputStream fis;
            fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                try {
                    bm = BitmapFactory.decodeFileDescriptor(
                            fis.getFD(), null, options);
                }catch (IOException e){
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
        return bm;
    }


    //从SD卡读取图片文件(检测内存)
    public static Bitmap loadCachedBitmap(String path) {
        // Checks the in-memory cache keyed by path first, so a hit costs no file access.
        if (null == path || path.length() <= 0) {
            return null;
        }
        boolean bContain = AppDataHolder.getInstance().getManager().hasBitmap(path);
        if (bContain) {
            return AppDataHolder.getInstance().getManager().getBitmap(path);
        }
        File file = new File(path);
        if (file != null && file.exists()) {
            FileInputStream fis;
            fis = null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                try {
                    // A decoded bitmap is stored under its path before returning, so the next call
                    // for the same path is a cache hit.
                    Bitmap bm = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
                    if (bm != null) {
                        AppDataHolder.getInstance().getManager().putBitmap(path, bm);
                    }
                } catch (Exception e) {
                    Logger.error("msg", Log.getStackTraceString(e));
                    // Any exception during decoding returns null at once; the stream is still
                    // closed by the finally block.
                    return null;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
            // The method returns the manager's entry for the path, not the local bm.
            return AppDataHolder.getInstance().getManager().getBitmap(path);
        }
        return null;
    }

    /**
     * Opens a plain HttpURLConnection with default settings and returns its body stream. The
     * caller must close that stream; the connection is not disconnected here.
     */
    public static  InputStream openUrlStream(String urlStr) throws IOException, URISyntaxException {
        //支持url地址转换,防止url包含中文字符
        String encoderUrl = new URI(urlStr).toASCIIString();

        Logger.error("tag", "下载链接编码后：" + encoderUrl);
        URL url = new URL(encoderUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        // getInputStream throws an IOException for HTTP error statuses, so callers reach a stream
        // only on a successful response.
        InputStream in = urlConnection.getInputStream();
        Logger.error("tag", "使用IO流获取数据");
        return in;
    }

    /**
     * Internal cache dir with a trailing separator, or "" when it is missing. In that case paths
     * built on it become relative.
     */
    public  static String getCacheRootPath(Context context) {
        String path = "";
        File cachePath = context.getCacheDir();
        if (cachePath != null && cachePath.exists()) {
            path = cachePath.getPath();
        }
        if (!TextUtils.isEmpty(path)) {
            path = path + File.separator;
        }

        return path;
    }

    public static  String getExternalStorageDir(Context context) {
        File file;
        // From Android Q, the app-specific external files dir is used; earlier releases use the
        // shared external storage root. The result is "" when no directory is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = context.getExternalFilesDir(null);
        } else {
            file = Environment.getExternalStorageDirectory();
        }

        return file == null ? "" : file.toString();
    }

    /**
     *
     * @param isAppend 返回的集合 每个元素是否包含文件夹
     */
    public static List<String> listPngFiles(String filePath, boolean isAppend) {
        List<String> tempList = new ArrayList<String>();
        File _file = new File(filePath);
        // listFiles returns null when filePath is not a readable directory; the loop then throws
        // inside the try, and an empty list is returned.
        File[] fileArray = _file.listFiles();
        try {
            for (int i = 0; i < fileArray.length; i++) {
                if (!fileArray[i].isDirectory()) {// 不是文件夹
                    String fileName = fileArray[i].getName();
                    // The extension test ignores case and surrounding spaces, but the list keeps
                    // the raw file name.
                    if (fileName.trim().toLowerCase().endsWith(".png") || fileName.trim().toLowerCase().endsWith(".pn")) {
                        tempList.add(fileName);
                    }
                }
            }

            // 对临时数组中的数据按照文件名从小到大排序
            Collections.sort(tempList, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    Logger.error(lhs);
                    int l,l1, r,r1;
                    l = lhs.lastIndexOf("/");
                    // A name ending in ".pn" is cut at ".pn", and any other at ".png".
                    // lastIndexOf("/") on a bare name is -1, so the stem starts at index 0.
                    l1=lhs.endsWith(".pn")?lhs.lastIndexOf(".pn"):lhs.lastIndexOf(".png");
                    r = rhs.lastIndexOf("/");
                    r1=rhs.endsWith(".pn")?rhs.lastIndexOf(".pn"):rhs.lastIndexOf(".png");
                    String nl = lhs.substring(l + 1, l1);
                    String nr = rhs.substring(r + 1, r1);
                    // Stems compare as integers, so ["10.png","2.pn","1.png"] sorts to 1, 2, 10,
                    // where string order would give 1, 10, 2. A non-numeric stem throws out of the
                    // sort; the outer catch then returns the list unsorted and without the
                    // directory prefix.
                    return Integer.valueOf(nl).compareTo(Integer.valueOf(nr));
                }
            });//图片文件名从0到n 的形式
            // The prefix is added after sorting, because the comparator parses bare file names.
            if (isAppend) {
                for (int i = 0; i < tempList.size(); i++) {
                    String fileName = tempList.get(i);
                    tempList.set(i, filePath + File.separator + fileName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     *
     * @param isAppend 返回的集合 每个元素是否包含文件夹
     */
    public static List<String> listImageFiles(String filePath, boolean isAppend) {
        List<String> tempList = new ArrayList<String>();
        File _file = new File(filePath);
        File[] fileArray = _file.listFiles();
        try {
            for (int i = 0; i < fileArray.length; i++) {
                if (!fileArray[i].isDirectory()) {// 不是文件夹
                    String fileName = fileArray[i].getName();
                    // Same as listPngFiles, but .jpg files are accepted too.
                    if (fileName.trim().toLowerCase().endsWith(".png") || fileName.trim().toLowerCase().endsWith(".pn")
                            || fileName.trim().toLowerCase().endsWith(".jpg")) {
                        tempList.add(fileName);
                    }
                }
            }

            // 对临时数组中的数据按照文件名从小到大排序
            Collections.sort(tempList, new Comparator<String>() {

                @Override
                public int compare(String lhs, String rhs) {
                    Logger.error(lhs);
                    int l,l1, r,r1;
                    // The number is the text between the last "_" and the last "." in the name.
                    // For example, "frame_12.jpg" gives 12, and a name with no underscore, such as
                    // "7.png", gives 7.
                    l = lhs.lastIndexOf("_");
                    l1=lhs.lastIndexOf(".");
                    r = rhs.lastIndexOf("_");
                    r1=rhs.lastIndexOf(".");
                    String nl = lhs.substring(l + 1, l1);
                    String nr = rhs.substring(r + 1, r1);
                    return Integer.valueOf(nl).compareTo(Integer.valueOf(nr));
                }
            });//图片文件名从0到n 的形式
            if (isAppend) {
                for (int i = 0; i < tempList.size(); i++) {
                    String fileName = tempList.get(i);
                    tempList.set(i, filePath + File.separator + fileName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    public static String getExternalPath(String tail) {
        // Same result as getExternalPathOf: the external root with its trailing separator, plus
        // tail.
        return getExternalRootPath(AppContext.AppContext) + tail;
    }

    public static String getCachePath(Context context, String tail) {
        // tail is appended to the internal cache root; if that root is missing, the result is just
        // tail.
        return getCacheRootPath(context) + tail;
    }

    /**
     * 根路径
     * @param isCache  在缓存中或是文件区
     */
    public static String getRootDir(boolean isCache) {
        // isCache selects the internal cache root, otherwise the external root; both end in a
        // separator. createFolderPath relies on that. The result is "" on any exception.
        String fileDir="";
        try {
            if (isCache){
                fileDir = getCacheRootPath(AppContext.AppContext);
            }else{
                fileDir = getExternalRootPath(AppContext.AppContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FileUtil","获取根文件夹失败 （┬_┬）");
        }
        return fileDir;
    }

    public static String getExternalPathOf(String tail) {
        // Identical to getExternalPath.
        return getExternalRootPath(AppContext.AppContext) + tail;
    }
}
