/*
 * Builds and streams a multipart form body from a list of name/value pairs. The constructor picks
 * a random boundary and then runs writeTo against a CountingOutputStream. This dry run measures
 * the total length without reading file contents, and the length is -1 when it can't be known. On
 * a real stream, writeTo writes each part as a boundary line, a disposition header, a content-type
 * header, a blank line and the payload, then a closing boundary line. It reports progress to the
 * listener set through onResult, and the listener cancels the write by returning false.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MultipartBody implements ResultListener {
    public static byte[] boundaryPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).getBytes();
    /**
     * Written after every writeBytes call, so each header and boundary line ends with CRLF.
     */
    public static byte[] lineBreak = "\r\n".getBytes();
    public static byte[] partSeparator = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).getBytes();
    public ProgressListener listener;
    public String charset = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public List<NameValue> formFields;
    /**
     * Byte count from the constructor's dry run, or -1 when a stream length was unknown or
     * counting failed.
     */
    public long totalLength = 0;
    /**
     * Grows only on real writes, by the payload bytes of inline values, streams and files; headers
     * and boundary lines are not added.
     */
    public long writtenLength = 0;
    public String contentTypeHeader;
    public byte[] boundary;

    public MultipartBody(List<NameValue> formFields, String charset) {
        if (!TextUtils.isEmpty(charset)) {
            this.charset = charset;
        }
        this.formFields = formFields;
        // The boundary must exist before the dry run because its bytes are part of every counted
        // part line.
        generateBoundary();
        // The listener is still null here, so the dry run reports no progress and cannot be
        // cancelled.
        CountingOutputStream counter = new CountingOutputStream();
        try {
            writeTo(counter);
            totalLength = counter.count.get();
        } catch (IOException e) {
            // The counter may already hold -1 itself when countStream met a stream of unknown
            // length.
            totalLength = -1;
        }
    }

    @Override
    public void onResult(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public long getContentLength() {
        return totalLength;
    }

    public final void generateBoundary() {
        // Math.random() times 65535 is a double in [0, 65535), rendered in hex-float form; for
        // example 12.0 becomes "0x1.8p3".
        String boundaryStr = Double.toHexString(Math.random() * 65535.0);
        boundary = boundaryStr.getBytes();
        contentTypeHeader = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + new String(boundaryPrefix) + boundaryStr;
    }

    @Override
    public void setContentType(String contentType) {
        // Keeps the header from this marker onward, boundary included, and replaces only the part
        // before it. If the marker is absent, indexOf gives -1 and substring(-1) throws.
        int index = contentTypeHeader.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        contentTypeHeader = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + contentType + contentTypeHeader.substring(index);
    }

    @Override
    public String getContentType() {
        return contentTypeHeader;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        if (listener != null) {
            // Checked once before any byte is written; a false return aborts the whole body with a
            // CancelException.
            if (!listener.onProgress(totalLength, writtenLength, true)) {
                throw new Callback.CancelException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        for (NameValue nameValue : formFields) {
            String name = nameValue.key;
            Object value = nameValue.value;
            // Pairs with an empty name or a null value are skipped in both passes, so they add
            // nothing to the length either.
            if (TextUtils.isEmpty(name) || value == null) {
                continue;
            }

            writePart(out, name, value);
        }

        // The closing line wraps the boundary in separators on both sides and ends with CRLF.
        writeBytes(out, partSeparator, boundaryPrefix, boundary, partSeparator);
        out.flush();
        if (listener != null) {

            // The final report passes totalLength as the written amount, whatever writtenLength
            // reached.
            listener.onProgress(totalLength, totalLength, true);
        }
    }

    public final void writePart(OutputStream out, String name, Object value) throws IOException {
        writeBytes(out, partSeparator, boundaryPrefix, boundary);
        String fileName = "";
        String contentType = null;
        // A MultipartItem is unwrapped, and its own file name and content type take precedence
        // over the defaults below.
        if (value instanceof MultipartItem) {
            MultipartItem item = (MultipartItem) value;
            value = item.getValue();
            fileName = item.getFileName();
            contentType = item.getContentType();
        }
        if (value instanceof File) {
            File file = (File) value;
            // Fallbacks apply only when the item gave no value: the file's own name, then a type
            // looked up from the file.
            fileName = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
            contentType = TextUtils.isEmpty(contentType) ? MimeTypes.getMimeType(file) : contentType;
            writeBytes(out, buildDispositionHeader(name, fileName, charset));
            writeBytes(out, buildContentTypeHeader(value, contentType, charset));
            // With no arrays, writeBytes writes only CRLF, which is the blank line ending the part
            // headers.
            writeBytes(out);
            writeFile(out, file);
            // CRLF after the payload ends the part before the next boundary line.
            writeBytes(out);
        } else {
            writeBytes(out, buildDispositionHeader(name, fileName, charset));
            writeBytes(out, buildContentTypeHeader(value, contentType, charset));
            writeBytes(out);

            if (value instanceof InputStream) {
                writeStream(out, (InputStream) value);
                writeBytes(out);
            } else {
                byte[] valueBytes = null;
                if (value instanceof byte[]) {
                    valueBytes = (byte[]) value;
                } else {
                    // Any other object is sent as its String.valueOf text, encoded in the body's
                    // charset.
                    valueBytes = String.valueOf(value).getBytes(charset);
                }
                writeBytes(out, valueBytes);
                // Counting streams are excluded so the dry run leaves writtenLength at 0.
                if (!(out instanceof CountingOutputStream)) {
                    writtenLength += valueBytes.length;
                }
                if (listener != null) {
                    if (!listener.onProgress(totalLength, writtenLength, false)) {
                        throw new Callback.CancelException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * Writes the arrays in order and then one CRLF. An empty varargs call is not null, so the null
     * check only matters when null is passed explicitly.
     */
    public final void writeBytes(OutputStream out, byte[]... contents) throws IOException {
        if (contents != null) {
            for (byte[] content : contents) {
                out.write(content);
            }
        }
        out.write(lineBreak);
    }

    public final void writeFile(OutputStream out, File file) throws IOException {
        // The dry run adds file.length() without opening the file; the real pass opens it, and
        // writeStream's finally closes it.
        if (out instanceof CountingOutputStream) {
            ((CountingOutputStream) out).addFileLength(file);
        } else {
            writeStream(out, new FileInputStream(file));
        }
    }

    public final void writeStream(OutputStream out, InputStream inputStream) throws IOException {
        // In the dry run the stream is not read; only its reported length is added.
        if (out instanceof CountingOutputStream) {
            ((CountingOutputStream) out).countStream(inputStream);
        } else {
            try {
                // Copies in 1 KB chunks and reports progress after each chunk, so a false return
                // stops the copy between chunks.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) >= 0) {
                    out.write(buffer, 0, len);
                    writtenLength += len;
                    if (listener != null) {
                        if (!listener.onProgress(totalLength, writtenLength, false)) {
                            throw new Callback.CancelException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            } finally {
                // Runs on success, on cancellation and on I/O failure alike, so the part's stream
                // is always closed after the copy.
                IoUtils.closeQuietly(inputStream);
            }
        }
    }


    // Counts the bytes of the body instead of writing them; -1 means the length is unknown.
    public class CountingOutputStream extends OutputStream {
        public final AtomicLong count = new AtomicLong(0);

        public void addFileLength(File file) {
            // The -1 state is sticky: once any stream's length is unknown, every later addition is
            // ignored and the total stays -1.
            if (count.get() == -1) return;
            count.addAndGet(file.length());
        }

        @Override
        public void write(int b) throws IOException {
            if (count.get() == -1) return;
            count.incrementAndGet();
        }

        public void countStream(InputStream inputStream) {
            if (count.get() == -1) return;
            long available = ProgressStreamResource.getStreamLength(inputStream);
            // A reported length of 0 is treated as unknown too, so it turns the whole count into
            // -1.
            if (available > 0) {
                count.addAndGet(available);
            } else {
                count.set(-1);
            }
        }

        @Override
        public void write(byte[] buffer) throws IOException {
            if (count.get() == -1) return;
            count.addAndGet(buffer.length);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            // The parameter named count shadows the field, hence this.count; only the length is
            // added, and the buffer is never read.
            if (this.count.get() == -1) return;
            this.count.addAndGet(count);
        }

    }


    /**
     * The name, and the file name when one is given, first have one fixed substring replaced by
     * another. The filename segment is added only when fileName is non-empty. An unsupported
     * charset name raises UnsupportedEncodingException from getBytes.
     */
    public static byte[] buildDispositionHeader(String name, String fileName, String charset) throws UnsupportedEncodingException {
        StringBuilder disposition = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        disposition.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        disposition.append(name.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        disposition.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(fileName)) {
            disposition.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            disposition.append(fileName.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            disposition.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return disposition.toString().getBytes(charset);
    }

    public static byte[] buildContentTypeHeader(Object object, String contentType, String charset) throws UnsupportedEncodingException {
        StringBuilder contentTypeStr = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Without a content type, String values get a fixed prefix followed by the charset name,
        // and other values get a fixed default. A given type has the first regex match of a fixed
        // pattern replaced, because replaceFirst treats its first argument as a regular
        // expression.
        contentTypeStr.append(TextUtils.isEmpty(contentType) ? (object instanceof String ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + charset : StringDecryptor.decrypt(new byte[]{}, new byte[]{})) : contentType.replaceFirst(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        return contentTypeStr.toString().getBytes(charset);
    }
}
