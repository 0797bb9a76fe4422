/*
 * File helpers built on java.io.File: existence and type checks, directory and file creation,
 * stream copying, recursive listing, name and extension parsing, and reading a video's duration
 * and size with Android's MediaMetadataRetriever. String-path methods go through toFile, which
 * turns a blank path into null, and the File methods answer null with false or null. Copying runs
 * copyFileInternal, which makes the target's parent folders and hands an opened input stream to
 * writeStream. writeStream creates the target through createFileIfNeeded and closes that stream on
 * every path. Failures come back as return values, with exceptions printed and not rethrown.
 */
package com.galverex.commonlibrary.utils;

import android.media.MediaMetadataRetriever;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
    };

    /**
     * 是否存在文件
     */
    public static boolean fileExists(final File file) {
        return null != file && file.exists();
    }

    /**
     * 路径字符串转File对象
     *
     * @param path 文件路径
     * @return 对应目录文件
     */
    public static File toFile(final String path) {
        return isBlank(path) ? null : new File(path);
    }

    /**
     * True for null, for an empty string and for whitespace-only text such as " \t"; one visible
     * character makes it false.
     */
    public static boolean isBlank(String str) {
        if(str == null) {
            return true;
        }
        int strLen = str.length();

        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否是目录
     */
    public static boolean isDirectory(final File path) {
        return fileExists(path) && path.isDirectory();
    }

    public static boolean isMp4(final File path) {
        // The match is case sensitive, so "clip.MP4" is not counted. A name without a dot has
        // extension "" and gives false.
        return getExtension(path).equals("mp4") ? true : false;
    }

    public static boolean isJpg(final File path) {
        return getExtension(path).equals("jpg") ? true : false;
    }

    /**
     * 创建文件夹
     */
    public static boolean makeDirs(final File path) {
        // An existing path counts as success only if it is a directory; otherwise mkdirs creates
        // it along with any missing parents.
        if (null == path) {
            return false;
        }

        if (path.exists()) {
            return path.isDirectory();
        } else {
            return path.mkdirs();
        }
    }

    /**
     * 如果需要则创建对应文件
     */
    public static boolean createFileIfNeeded(final File path) {
        // An existing directory at the path gives false. A path with no parent part, such as
        // "a.txt", has a null parent, so makeDirs fails and no file is created.
        if (null == path) {
            return false;
        }

        if (path.exists()) {
            return path.isFile();
        } else {
            File parent = path.getParentFile();
            if (!makeDirs(parent)) {
                return false;
            }

            try {
                return path.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * An existing target file is never replaced: the copy is refused. When overwrite is true, the
     * source is deleted after a successful copy, so the call acts as a move; copyFile passes
     * false.
     */
    private static boolean copyFileInternal(final File sourcePath, final File targetPath, final boolean overwrite) {
        if (null == sourcePath || null == targetPath) {
            return false;
        }

        if (!sourcePath.exists() || !sourcePath.isFile()) {
            return false;
        }

        if (targetPath.exists() && targetPath.isFile()) {
            return false;
        }

        File parent = targetPath.getParentFile();
        if (!makeDirs(parent)) {
            return false;
        }

        try {
            // writeStream closes this stream itself on each of its paths.
            InputStream source = new FileInputStream(sourcePath);

            // A target that is an existing directory passes the check above but fails in
            // createFileIfNeeded, so the result is false.
            if (writeStream(targetPath, source, false)) {
                // 复制成功后按需删除源文件
                return !overwrite || deleteFile(sourcePath);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 将流写入文件
     */
    public static boolean writeStream(final File targetPath, final InputStream source, final boolean append) {
        if (null == targetPath || null == source) {
            return false;
        }

        if (!createFileIfNeeded(targetPath)) {
            CloseUtils.close(source);
            return false;
        }

        // The finally block closes the caller's source as well as the output, as the return above
        // does.
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetPath, append));

            // Reads chunks of up to 1024 bytes and writes only the count returned. A 2500-byte
            // source is copied as 1024, 1024 and 452 bytes before read returns -1.
            byte[] buff = new byte[1024];
            int len;
            while (true) {
                len = source.read(buff, 0, buff.length);
                if (len == -1) {
                    break;
                }

                bufferedOutputStream.write(buff, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(source, bufferedOutputStream);
        }

        return false;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(final File path) {
        if (null == path) {
            return false;
        }

        // A missing file counts as deleted. A directory is never removed and gives false.
        if (!path.exists()) {
            return true;
        } else {
            return path.isFile() && path.delete();
        }
    }

    /**
     * 复制文件
     *
     * @param sourcePath 复制文件路径
     * @param targetPath 目标文件路径
     * @return if job done return true, else return false.
     */
    public static boolean copyFileByPath(final String sourcePath, final String targetPath) {
        return copyFile(toFile(sourcePath), toFile(targetPath));
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(final File sourcePath, final File targetPath) {
        return copyFileInternal(sourcePath, targetPath, false);
    }

    /**
     * 删除文件
     *
     * @param path 要删除的文件路径
     * @return if job done return true, else return false.
     */
    public static boolean deleteFileByPath(final String path) {
        return deleteFile(toFile(path));
    }

    /**
     * 列出目录下的所有文件（递归）
     *
     * @param path 目录路径
     * @return list of files in the given directory
     */
    public static List<File> listFilesByPath(final String path) {
        return listFiles(toFile(path));
    }

    /**
     * Null or non-directory input gives null, while an empty directory gives an empty list. Each
     * entry is followed by everything beneath it, so a folder holding a/b.txt and c.txt yields a,
     * a/b.txt, c.txt, in whatever order listFiles returns them.
     */
    public static List<File> listFiles(final File path) {
        if (!isDirectory(path)) {
            return null;
        }

        List<File> result = new ArrayList<>();
        // File.listFiles returns null when the directory can't be read, which is handled like an
        // empty directory.
        File[] files = path.listFiles();
        if (files == null || files.length == 0)
            return result;
        for (File file : files) {
            result.add(file);
            if (file.isDirectory()) {
                List<File> fileList = listFiles(file);
                if (fileList != null)
                    result.addAll(fileList);
            }
        }
        return result;
    }

    /**
     * 获取文件名
     *
     * @param path 文件路径
     * @return 文件名
     */
    public static String getFileName(final String path) {
        // Blank input, null included, is returned as given. Only File.separator is searched, so
        // with "/" the path "/sdcard/v/clip.mp4" gives "clip.mp4".
        if (isBlank(path)) {
            return path;
        }

        final int sepIndex = path.lastIndexOf(File.separator);
        return sepIndex != -1 ? path.substring(sepIndex + 1) : path;
    }

    /**
     * 获取文件扩展名
     */
    public static String getExtension(final File path) {
        return null != path ? getFileExtension(path.getPath()) : null;
    }

    public static String getFileExtension(final String path) {
        if (isBlank(path)) {
            return path;
        }

        final int extSepIndex = path.lastIndexOf('.');
        final int dirSepIndex = path.lastIndexOf(File.separator);

        // The dot must come after the last separator. "a/b.tar.gz" gives "gz" (dot at 7, slash at
        // 1), while "dir.d/file" gives "".
        if ((extSepIndex != -1) && (dirSepIndex < extSepIndex)) {
            return path.substring(extSepIndex + 1);
        } else {
            return "";
        }
    }

    /**
     * 获取视频时长
     *
     * @param path 视频文件路径
     */
    public static String getVideoDuration(String path) {
        long duration = 0l;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // The duration comes back in milliseconds as a string. A missing value or a file that
            // can't be opened throws, the exception is caught, and duration stays 0.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }

        // Zero, whether read or left by a failure, gives "0:00", not the "00:00" that
        // formatDuration would build.
        return duration != 0 ? formatDuration(duration) : "0:00";
    }

    /**
     * 获取视频宽度
     *
     * @param path 视频文件路径
     */
    public static int getVideoWidth(String path) {
        int width = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // Any failure, a missing value included, leaves width at 0.
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }

        return width;
    }

    /**
     * 获取视频高度
     *
     * @param path 视频文件路径
     */
    public static int getVideoHeight(String path) {
        int height = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
            }
        }

        return height;
    }

    // 毫秒--分钟：秒钟
    public static String formatDuration(long duration) {
        // Minutes are not wrapped into hours, and each part gets a leading zero below 10. 125000
        // ms gives 2 min 5 s, "02:05"; 3723000 ms gives 62 min 3 s, "62:03".
        long minute = duration / 60000;
        long seconds = (duration - minute * 1000 * 60) / 1000;
        if(seconds < 10) {
            if(minute < 10) {
                return "0" + minute + ":0"+seconds;
            }else {
                return minute + ":0"+seconds;
            }
        }else {
            if(minute < 10) {
                return "0" + minute + ":"+seconds;
            }else {
                return minute + ":"+seconds;
            }
        }
    }
}
