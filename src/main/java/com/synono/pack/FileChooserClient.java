/*
 * Connects a WebView's file-upload requests to pickers started as activities, and passes page
 * progress, title, icon and focus events on to a ChromeEventListener. The three legacy
 * openFileChooser overloads store a single-Uri callback and open a system chooser under request
 * code 1272. onShowFileChooser stores a Uri-array callback and opens AlbumPickActivity under
 * request code 1845. The host activity must pass its onActivityResult arguments to
 * handleActivityResult, which answers the pending callback and clears it. Paths returned by the
 * album picker become media-store content Uris through toMediaUri.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.synono.fxsdk.framework.album.AlbumPickActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 要处理原生文件选择器，需处理以下回调方法：<br>
 * 1 openFileChooser(ValueCallback<Uri> uploadMsg) <br>
 * 2 openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) <br>
 * 3 openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
 * String capture) <br>
 * 以及 onShowFileChooser(WebView webview,
 * ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
 *
 */
public class FileChooserClient extends WebChromeClient {
    /**
     * Request code for the system chooser. The RESULT_OK branch of handleActivityResult answers
     * only when the request code equals this value.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1272;
    /**
     * Pending single-Uri callback from the openFileChooser overloads. It is stored before
     * launching and reset to null once it has been answered.
     */
    public ValueCallback<Uri> uploadMessage;

    /**
     * Both launch paths start the picker through this context as an Activity, so it has to be one
     * for a picker to open.
     */
    public Context context;
    public ChromeEventListener listener;
    /**
     * Pending Uri-array callback from onShowFileChooser. Whichever result branch runs answers it
     * and then sets it to null.
     */
    public ValueCallback<Uri[]> uploadMessageArray;

    public FileChooserClient(Context context, ChromeEventListener event) {
        this.listener = event;
        this.context = context;
    }


    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        this.uploadMessage = uploadMsg;
        launchFileChooser(true);
    }

    /**
     * acceptType here, and capture in the next overload, are ignored, so all three overloads open
     * the same system chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.uploadMessage = uploadMsg;
        launchFileChooser(true);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.uploadMessage = uploadMsg;
        launchFileChooser(true);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageArray = filePathCallback;
        launchFileChooser(false);
        return true;
    }


    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (listener != null){
            listener.onProgressUpdate(view,progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null){
            listener.onTitleUpdate(view,title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (listener != null){
            listener.onIconReceived(view,icon);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (listener != null) {
            listener.onRequestFocused(view);
        }
    }

    /**
     * The result code, not the request code, chooses the branch. Result code 1845 means the album
     * picker answered; any other code is handled as a system-chooser result.
     */
    public void handleActivityResult(int requestCode, int resultCode,
                                     Intent intent) {
        if(1845==resultCode){
            if(null!=intent) {
                // Gathers up to three path extras and adds each one only if it is present. For
                // example, two present extras produce a two-element Uri array.
                ArrayList<String> paths = new ArrayList<>();
                if (intent.hasExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    paths.add(intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                }

                if (intent.hasExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    paths.add(intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                }

                if (intent.hasExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    paths.add(intent.getStringExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ;
                }

                // An entry can be null when toMediaUri finds no media row and the file does not
                // exist.
                Uri[] dataUri = new Uri[paths.size()];
                for (int i = 0; i < paths.size(); i++) {
                    File scan = new File(paths.get(i));
                    dataUri[i] = toMediaUri(context,scan);

                }

                if(uploadMessageArray!=null){
                    uploadMessageArray.onReceiveValue(dataUri);
                }
                uploadMessageArray=null;
            }else{
                // When there is no intent, the array callback still gets an empty array, so the
                // page's pending upload request is answered.
                Uri[] dataUri = new Uri[0];
                if(uploadMessageArray!=null){
                    uploadMessageArray.onReceiveValue(dataUri);
                }
                uploadMessageArray=null;
            }
        }else {
            // On RESULT_OK with request code 1272, both callbacks get the Uri from
            // intent.getData(). The array callback gets it wrapped in a one-element array, which
            // may hold null.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
                    if (uploadMessage != null) {
                        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                    if (uploadMessageArray != null) {
                        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                        uploadMessageArray.onReceiveValue(new Uri[]{result});
                        uploadMessageArray = null;
                    }
                }
            }else if(resultCode== Activity.RESULT_CANCELED){
                if(uploadMessage!=null){
                    uploadMessage.onReceiveValue(null);
                    uploadMessage=null;
                }
                if(uploadMessageArray!=null){
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray=null;
                }
            }
        }
    }

    /**
     * When true, a system chooser starts only if context is an Activity. When false,
     * AlbumPickActivity starts, and its result code 1845 sends handleActivityResult into the
     * path-extras branch.
     */
    public final void launchFileChooser(boolean launchSysChooser) {
        if (launchSysChooser) {
            if(null != context && context instanceof Activity) {
                Intent i = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                i.addCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                i.setType(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                ((Activity) context).startActivityForResult(
                        Intent.createChooser(i, StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
                        FILE_CHOOSER_REQUEST_CODE);
            }
        }else{
            Intent intent =new Intent ();
            intent.setClass(context,AlbumPickActivity.class);
            ((Activity)context).startActivityForResult(intent, 1845);
        }

    }

    /**
     * Queries external images with the file's absolute path as the selection argument. If a row
     * exists, it returns a base Uri with the row id appended. If not and the file exists, it
     * inserts a row holding the path and returns the Uri from the insert; otherwise it returns
     * null.
     */
    public final Uri toMediaUri(Context context, File videoFile) {
        //首先查询资源文件是否存在
        String imgPath = videoFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{},
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                , new String[]{imgPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            //如果存在则直接返回
            int id = cursor.getInt(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            // The cursor is closed in both branches before any Uri is returned.
            cursor.close();
            Uri baseUri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            //不存在且文件存在就插入
            if (cursor != null) {
                cursor.close();
            }
            if (videoFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), imgPath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Implemented by the host to receive the events forwarded by the overrides above. Each forward
     * is skipped when no listener was given.
     */
    public interface ChromeEventListener {
        public void onRequestFocused(WebView view);
        public void onProgressUpdate(WebView view, int progress);
        public void onIconReceived(WebView view, Bitmap icon);
        public void onTitleUpdate(WebView view, String title);

    }

}
