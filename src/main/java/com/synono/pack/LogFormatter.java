package com.synono.pack;

/**
 * 日志格式：标签、线程信息和调用栈，逐行交给 LinePrinter 输出（默认 logcat）
 */
public class LogFormatter implements OnResultListener {
    public static LogFormatter instance;

    public final boolean showThreadInfo;
    public final int methodCount;
    public final String tag;
    public final LinePrinter printer = new LogcatPrinter();

    public LogFormatter(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.methodCount = builder.methodCount;
        this.tag = builder.tag;
    }

    public static synchronized LogFormatter getInstance() {
        if (instance == null) {
            instance = newBuilder().build();
        }
        return instance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public OnResultListener getDelegate() {
        return this;
    }

    @Override
    public void onResult(int priority, String onceOnlyTag, String message) {
        String logTag = StringUtils.isEmpty(onceOnlyTag) || onceOnlyTag.equals(tag) ? tag : tag + "-" + onceOnlyTag;
        if (showThreadInfo) {
            printer.println(priority, logTag, "Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int count = 0;
        for (StackTraceElement element : trace) {
            if (count >= methodCount) {
                break;
            }
            if (!isLoggerFrame(element.getClassName())) {
                printer.println(priority, logTag, element.getClassName() + "." + element.getMethodName()
                        + " (" + element.getFileName() + ":" + element.getLineNumber() + ")");
                count++;
            }
        }
        for (String line : message.split("\n")) {
            printer.println(priority, logTag, line);
        }
    }

    // 跳过日志框架自身及线程的栈帧
    public static boolean isLoggerFrame(String className) {
        return className.startsWith("java.") || className.startsWith("dalvik.")
                || className.equals(LogFormatter.class.getName()) || className.equals(EventLogger.class.getName())
                || className.equals(LogPrinter.class.getName()) || className.equals(LogDispatcher.class.getName())
                || className.equals(LogFacade.class.getName()) || className.equals(TagLogger.class.getName());
    }

    public static class Builder {
        public boolean showThreadInfo = true;
        public int methodCount = 2;
        public String tag = "";

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormatter build() {
            return new LogFormatter(this);
        }
    }
}
