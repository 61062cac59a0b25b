/*
 * Logger that formats messages and fans each one out to the LogSink adapters added to it. Every
 * level method funnels into printLog, which takes the thread's one-shot tag, applies String.format
 * when arguments are given and calls println. println appends a throwable's stack trace,
 * substitutes a fallback for an empty message, and passes the result to each adapter whose
 * isLoggable accepts the priority and tag. json and xml pretty-print their input and log it at
 * DEBUG through logValue. With no adapters added, messages are formatted and then dropped.
 */
package com.synono.pack;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogDispatcher implements Logger {

    /**
     * Same value as Log.VERBOSE.
     */
    public static final int VERBOSE = 2;

    /**
     * Per-thread tag set by tag() and cleared by the next log call on that thread, so tags set on
     * different threads never mix.
     */
    public final ThreadLocal<String> tagHolder = new ThreadLocal<>();
    /**
     * Sinks in the order added; duplicates are kept, so a sink added twice receives each message
     * twice.
     */
    public final List<LogSink> adapters = new ArrayList<>();


    @Override
    public Logger tag(String tag) {
        // A null tag is ignored, leaving any tag already pending on this thread in place.
        if (tag != null) {
            tagHolder.set(tag);
        }
        return this;
    }

    @Override
    public void logDebug(String message, Object... args) {
        printLog(Log.DEBUG, null, message, args);
    }

    @Override
    public void logInfo(String message, Object... args) {
        printLog(Log.INFO, null, message, args);
    }

    @Override
    public void logError(String message, Object... args) {
        // Routes through logThrowable with no throwable, so the message is logged at ERROR
        // priority.
        logThrowable(null, message, args);
    }

    @Override
    public void logWarn(String message, Object... args) {
        printLog(Log.WARN, null, message, args);
    }

    @Override
    public void logVerbose(String message, Object... args) {
        printLog(VERBOSE, null, message, args);
    }

    @Override
    public void logFatal(String message, Object... args) {
        printLog(Log.ASSERT, null, message, args);
    }

    @Override
    public void logThrowable(Throwable throwable, String message, Object... args) {
        printLog(Log.ERROR, throwable, message, args);
    }


    /**
     * Formats only when arguments were passed, so a message containing a literal % with no
     * arguments goes through unchanged. Example: ("id=%d", 7) gives "id=7"; a pattern that does
     * not match its arguments makes String.format throw IllegalFormatException.
     */
    public final String formatMessage(String message, Object... args) {
        if (args != null && args.length != 0) {
            message = String.format(message, args);
        }
        return message;
    }

    @Override
    public void logValue(Object object) {
        String result = StringUtils.toSafeString(object);
        // Passes no arguments, so formatMessage leaves the text as is and % characters inside the
        // dumped value are never read as format specifiers.
        printLog(Log.DEBUG, null, result);
    }

    @Override
    public void json(String json) {
        // Empty input logs a fixed decoded text and returns without parsing.
        if (StringUtils.isEmpty(json)) {
            logValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        try {
            // Trimming first keeps leading whitespace from defeating the prefix checks below.
            json = json.trim();
            // The prefix decides between object and array parsing; toString(2) re-serialises with
            // two-space indentation.
            if (json.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                JSONObject jsonObject = new JSONObject(json);
                String message = jsonObject.toString(2);
                logValue(message);
            } else if (json.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(2);
                logValue(message);
            } else {
                logError(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            }
        } catch (JSONException e) {
            logError(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void xml(String xml) {
        if (StringUtils.isEmpty(xml)) {
            logValue(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            StreamSource xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            // A Transformer created without a stylesheet copies the input unchanged apart from the
            // two output properties set below.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            transformer.setOutputProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            transformer.transform(xmlInput, xmlOutput);
            // replaceFirst treats its first argument as a regular expression and rewrites only the
            // first match in the transformed output.
            String result = xmlOutput.getWriter().toString().replaceFirst(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            logValue(result);
        } catch (TransformerException e) {
            logError(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public synchronized void println(int priority, String tag, String message, Throwable throwable) {
        // With both a message and a throwable, the stack trace is appended after a decoded
        // separator; with only a throwable, the stack trace becomes the message.
        if (throwable != null && message != null) {
            message += StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                    + StringUtils.getStackTraceString(throwable);
        }
        if (throwable != null && message == null) {
            message = StringUtils.getStackTraceString(throwable);
        }
        if (StringUtils.isEmpty(message)) {
            message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        // Each adapter filters for itself, so one message can reach some sinks and not others.
        for (LogSink adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void clearAdapters() {
        adapters.clear();
    }

    @Override
    public void addAdapter(LogSink adapter) {
        adapters.add(adapter);
    }


    /**
     * The tag is consumed before formatting, so it applies to this one call only, even if
     * formatting then throws.
     */
    public final synchronized void printLog(int priority, Throwable throwable, String message, Object... args) {
        String tag = consumeTag();
        message = formatMessage(message, args);
        println(priority, tag, message, throwable);
    }

    // Returns the one-shot tag set for this thread and clears it
    public final String consumeTag() {
        // ThreadLocal.get returns null when no tag was set, and that null is passed on as the tag.
        String tag = tagHolder.get();
        if (tag != null) {
            tagHolder.remove();
            return tag;
        }
        return null;
    }
}
