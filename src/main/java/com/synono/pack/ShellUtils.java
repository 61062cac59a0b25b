/*
 * Runs commands in a shell, as root or not, and returns the exit code plus the standard and error
 * output as strings. Every overload converts its input to an array and delegates to
 * execCommandArrayFull, which starts one process, writes each command as a line, then a final
 * string, and optionally reads both output streams before waiting for exit. isRooted uses the same
 * path with root mode and output reading off.
 */
package com.synono.pack;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 命令行工具类
 *
 */
public final class ShellUtils {
    public ShellUtils() {
        // A static-only class; this throws on every instantiation.
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 判断设备是否root
     *
     * @return 设备root状态
     */
    public static boolean isRooted() {
        // Output is not read; only an exit code of 0 counts as rooted, and any failure leaves the
        // code at -1, which reads as false.
        return execCommandFull(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true, false).exitCode == 0;
    }

    /**
     * 执行指定命令
     *
     * @param command 命令
     * @param isRoot 是否是root模式
     * @return 命令执行结果
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        return execCommandArrayFull(new String[]{command}, isRoot, true);
    }

    /**
     * 执行指定命令
     *
     * @param commands 命令集合
     * @param isRoot 是否是root模式
     * @return 命令执行结果
     */
    public static CommandResult execCommandList(List<String> commands, boolean isRoot) {
        if (commands == null) {
            // A null list is passed on as null, giving the exit code -1 result with both outputs
            // null.
            return execCommandArrayFull(null, isRoot, true);
        } else {
            return execCommandArrayFull(commands.toArray(new String[0]), isRoot, true);
        }
    }

    /**
     * 执行指定命令
     *
     * @param commands 命令数组
     * @param isRoot 是否是root模式
     * @return 命令执行结果
     */
    public static CommandResult execCommandArray(String[] commands, boolean isRoot) {
        return execCommandArrayFull(commands, isRoot, true);
    }

    /**
     * 执行指定命令
     *
     * @param command 命令
     * @param isRoot 是否是root模式
     * @param isNeedResultMsg 是否需要命令执行结果
     * @return 命令执行结果
     */
    public static CommandResult execCommandFull(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCommandArrayFull(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行指定命令
     *
     * @param commands 命令集合
     * @param isRoot 是否是root模式
     * @param isNeedResultMsg 是否需要命令执行结果
     * @return 命令执行结果
     */
    public static CommandResult execCommandListFull(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        if (commands == null) {
            return execCommandArrayFull(null, isRoot, isNeedResultMsg);
        } else {
            return execCommandArrayFull(commands.toArray(new String[0]), isRoot, isNeedResultMsg);
        }
    }

    /**
     * 执行指定命令
     *
     * @param commands 命令数组
     * @param isRoot 是否是root模式
     * @param isNeedResultMsg 是否需要命令执行结果
     * @return 命令执行结果
     */
    public static CommandResult execCommandArrayFull(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 unless waitFor returns, so an empty input or any exception yields exitCode -1.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // 执行命令
            process = Runtime.getRuntime().exec(isRoot ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            os = new DataOutputStream(process.getOutputStream());
            // 写入命令
            for (String command : commands) {
                // Null entries are skipped; each other command is written with the platform
                // default charset and ended with a newline so the shell runs it.
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            // Written after all commands and flushed before any reading starts.
            os.writeBytes(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            os.flush();
            // 获取指定命令的执行结果
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                // 输出执行结果; 错误输出在另一线程同时读取, 以免一路输出写满管道时命令与此处互相等待
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream(),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                final BufferedReader errorReader = errorResult;
                final StringBuilder errorLines = errorMsg;
                Thread errorThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String s;
                            // Lines are joined with a newline between them and none at the end, so
                            // output lines "a" and "b" become "a\nb".
                            for (String sep = ""; (s = errorReader.readLine()) != null; sep = "\n") {
                                errorLines.append(sep).append(s);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                errorThread.start();
                String s;
                for (String sep = ""; (s = successResult.readLine()) != null; sep = "\n") {
                    successMsg.append(sep).append(s);
                }
                // Waiting for the reader thread ensures errorMsg holds all error output before it
                // is turned into a string below.
                errorThread.join();
            }
            result = process.waitFor();
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that the InterruptedException cleared, so callers up
                // the stack still see it.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; destroying the process ends it if an exception
            // left it running.
            IoUtils.closeQuietly(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        // Without isNeedResultMsg both outputs are null; after an exception they hold whatever was
        // read before it.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * 命令执行结果实体类
     */
    public static class CommandResult {

        /**
         * 退出码
         */
        public int exitCode;

        /**
         * 成功反馈
         */
        public String output;

        /**
         * 失败反馈
         */
        public String errorOutput;

        /**
         * exitCode is -1 when no command ran or execution failed; output and errorOutput are null
         * when output was not read.
         */
        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }
}
