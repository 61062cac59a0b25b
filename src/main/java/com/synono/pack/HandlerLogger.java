/*
 * Splits logging between the calling thread and a Handler's looper. println only packs the text
 * into a Message and sends it. FileLogHandler, running on the looper it was built with, appends
 * each message's text to a numbered file in logDir. The target file is chosen again for every
 * message, so writing moves to a new file once the latest one reaches maxFileSize.
 */
package com.synono.pack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 通过Handler输出日志：把日志内容作为消息发送给目标Handler处理
 */
public class HandlerLogger implements LinePrinter {

    /** 日志消息处理Handler */
    public final Handler handler;

    /**
     * 构造日志记录器
     *
     * @param handler 负责处理日志消息的目标Handler
     */
    public HandlerLogger(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void println(int priority, String tag, String msg) {
        // priority goes into Message.what and msg into Message.obj, which
        // FileLogHandler.handleMessage casts back to a String.
        Message message = handler.obtainMessage(priority, msg);
        handler.sendMessage(message);
    }

    /**
     * 文件日志处理器，将日志写入本地文件
     *
     * 特性：
     * - 日志文件按序号命名
     * - 当最后一个文件大小达到最大限制时，使用下一个序号的新文件
     */
    public static class FileLogHandler extends Handler {
        /** 日志文件存储目录 */
        public final String logDir;
        /** 单个日志文件最大字节数 */
        public final int maxFileSize;

        /**
         * 构造文件日志处理器
         *
         * @param looper 消息循环器
         * @param filePath 日志存储目录路径
         * @param maxFileSize 单个日志文件最大字节数
         */
        public FileLogHandler(Looper looper, String filePath, int maxFileSize) {
            super(looper);
            this.logDir = filePath;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            String line = (String) msg.obj;
            File file = getLogFile(logDir, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            FileWriter output = null;
            try {
                // Opened in append mode, so earlier lines are kept; a new writer is opened and
                // closed for every message.
                output = new FileWriter(file, true);
                appendLine(output, line);
                output.flush();
                output.close();
            } catch (IOException e) {
                // On an I/O error, an opened writer is still flushed and closed with any further
                // error ignored, and that line is lost.
                if (output != null) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }

        /**
         * 向输出流追加日志行
         *
         * @param os 文件写入器
         * @param line 日志内容
         * @throws IOException IO异常
         */
        public final void appendLine(FileWriter os, String line) throws IOException {
            // No line separator is added; the text is written exactly as received.
            os.append(line);
        }

        /**
         * 获取应该写入的日志文件
         *
         * 逻辑说明：
         * 1. 从序号0开始递增，找到最后一个已存在的文件和第一个不存在的文件
         * 2. 若没有已存在的文件，使用序号0的文件
         * 3. 若最后一个已存在的文件大小达到限制，使用第一个不存在的文件
         * 4. 否则继续写入最后一个已存在的文件
         *
         * @param dir 目标存储目录
         * @param namePart 填入文件名格式的名称部分
         * @return 应该写入的日志文件对象
         */
        public final File getLogFile(String dir, String namePart) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                // Missing parent directories are created as well.
                dirFile.mkdirs();
            }
            File oldFile = null;
            int index = 0;
            // File names come from a format string filled with namePart and the running index.
            File tempFile = new File(dirFile, String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), namePart, index));
            // If files 0, 1 and 2 exist, the loop ends with oldFile as file 2 and tempFile as file
            // 3.
            while (tempFile.exists()) {
                oldFile = tempFile;
                index++;
                tempFile = new File(dirFile, String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), namePart, index));
            }

            if (oldFile != null) {
                // Continuing the example: if file 2 is at or above maxFileSize, file 3 is
                // returned, otherwise writing stays in file 2. With no files at all, file 0 is
                // returned.
                if (oldFile.length() >= maxFileSize) {
                    return tempFile;
                }
                return oldFile;
            }
            return tempFile;
        }
    }
}
