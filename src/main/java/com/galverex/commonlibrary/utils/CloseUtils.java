/*
 * Closes any number of Closeables in one call, useful in finally blocks.
 */
package com.galverex.commonlibrary.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * @desc 关闭流
 */
public class CloseUtils {

    /**
     * 依次关闭，跳过null，关闭出错时打印后继续
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Only IOException is caught; a runtime exception from close ends the loop and
                    // reaches the caller.
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
