package com.synono.pack;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;

/** 剪贴板操作 */
public final class ClipboardUtils {

    /**
     * 不能被实例化
     */
    public ClipboardUtils() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * 复制文本
     *
     * @param text 文本
     */
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clip = ClipData.newPlainText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取剪贴板的文本
     *
     * @return 剪贴板的文本
     */
    public static CharSequence getText() {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).coerceToText(AppContextHolder.getContext());
        }
        return null;
    }

    /**
     * 复制Uri
     *
     * @param uri uri
     */
    public static void copyUri(Uri uri) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clip = ClipData.newUri(AppContextHolder.getContext().getContentResolver(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uri);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取剪贴板的Uri
     *
     * @return 剪贴板的Uri
     */
    public static Uri getUri() {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).getUri();
        }
        return null;
    }

    /**
     * 复制Intent
     *
     * @param intent intent
     */
    public static void copyIntent(Intent intent) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clip = ClipData.newIntent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), intent);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 获取剪贴板的Intent
     *
     * @return 剪贴板的Intent
     */
    public static Intent getIntent() {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).getIntent();
        }
        return null;
    }
}
