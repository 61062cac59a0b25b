/*
 * Shows a dialog that cannot be cancelled, with a title and a message. Tapping its button either
 * finishes at once or first asks for storage permission, depending on the current app id.
 * Finishing saves the dialog's outer layout as a JPEG on external storage, notifies the listener
 * and dismisses the dialog. createContentView finds the views and must run before prepareLayout,
 * which wires the button and sets the texts.
 */
package com.synono.pack;

import static com.synono.pack.ResourceLookup.getLayoutId;
import static com.synono.pack.ResourceLookup.getStringId;
import static com.synono.pack.ResourceLookup.getViewId;
import static com.synono.pack.StringDecryptor.decrypt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.synono.fxsdk.framework.permission.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ScreenshotDialog extends BaseDialog<ScreenshotDialog> {

  public String title;
  public String message;
  public TextView titleView;
  public TextView messageView;
  public Button confirmButton;
  public View rootView;
  public DismissListener callback;

  public ScreenshotDialog(Context context, String title, String message,
      DismissListener listener) {
    super(context, false);
    this.title = title;
    this.message = message;
    this.callback = listener;
  }

  /**
   * With a null listener no image is saved and the dialog stays open. Otherwise the image is
   * written before the listener runs, and the dialog is dismissed last.
   */
  public final void finishWithCallback() {
    if (callback != null) {
      // The file name is the title followed by a decoded suffix.
      saveViewAsImage(context, getOuterLayout(), title
          + decrypt(new byte[]{}, new byte[]{}));
      callback.onFinish();
      dismiss();
    }
  }

  @Override
  public View createContentView() {
    rootView = LayoutInflater.from(context)
        .inflate(getLayoutId(decrypt(new byte[]{}, new byte[]{}), context), null);
    confirmButton = rootView.findViewById(getViewId(decrypt(new byte[]{}, new byte[]{}), context));
    titleView = rootView.findViewById(getViewId(decrypt(new byte[]{}, new byte[]{}), context));
    messageView = rootView.findViewById(getViewId(decrypt(new byte[]{}, new byte[]{}), context));
    return rootView;
  }

  @Override
  public void prepareLayout() {
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Permission is requested only when the app id differs from all three decoded ids; any
        // match finishes at once. A null app id throws here.
        if (!UserInfo.getAppId().equals(decrypt(new byte[]{}, new byte[]{}))
            && !UserInfo.getAppId().equals(decrypt(new byte[]{}, new byte[]{}))
            && !UserInfo.getAppId().equals(decrypt(new byte[]{}, new byte[]{}))) {
          requestStoragePermission();
        } else {
          finishWithCallback();
        }
      }
    });

    titleView.setText(context.getString(getStringId(decrypt(new byte[]{}, new byte[]{}), context)) + title);
    messageView.setText(context.getString(getStringId(decrypt(new byte[]{}, new byte[]{}), context)) + message);
  }

  public final void requestStoragePermission() {

    String[] permissions = new String[]{};

    // Grant and denial both call finishWithCallback, so the save attempt and the dismissal happen
    // whatever the user chooses.
    PermissionUtils.permission(permissions).callback(
        new PermissionUtils.PermissionCallback() {
          @Override
          public void onGranted(List<String> permissionsGranted) {
            finishWithCallback();
          }

          @Override
          public void onDenied(List<String> permissionsDeniedForever,
              List<String> permissionsDenied) {
            finishWithCallback();
          }
        })
        .request();
  }

  public final void saveViewAsImage(Context context, View view, String filename) {

    // Saving proceeds only when the storage state equals a decoded value. Otherwise only a message
    // with the file name is printed.
    if (Environment.getExternalStorageState().equals(decrypt(new byte[]{}, new byte[]{}))) {
      // The drawing cache is switched on, copied into a separate bitmap, then switched off and
      // destroyed. The copy outlives the released cache.
      view.setDrawingCacheEnabled(true);
      view.buildDrawingCache(true);
      Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
      view.setDrawingCacheEnabled(false);
      view.destroyDrawingCache();
      String savePath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator
          + decrypt(new byte[]{}, new byte[]{}) + File.separator;

      try {
        File filePath = new File(savePath);
        String fileOutPath = savePath + File.separator + filename;
        File file = new File(fileOutPath);
        // Missing directories and the file are created first; the stream then writes over any
        // existing file with the same name.
        if (!filePath.exists()) {
          filePath.mkdirs();
        }
        if (!file.exists()) {
          file.createNewFile();
        }

        FileOutputStream outputStream = new FileOutputStream(file);
        // Quality 100 is the highest JPEG setting. A failure anywhere from here through the
        // broadcast lands in the catch, which prints the stack trace and the file name.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        outputStream.flush();
        outputStream.close();
        // An intent with a decoded action and the file's URI is broadcast, and then a toast with
        // decoded text is shown.
        Intent media = new Intent(decrypt(new byte[]{}, new byte[]{}));
        media.setData(Uri.fromFile(file));
        context.sendBroadcast(media);
        DialogHelper.showToast(this.context, decrypt(new byte[]{}, new byte[]{}));
      } catch (Exception e) {
        e.printStackTrace();
        System.out.println(decrypt(new byte[]{}, new byte[]{}) + filename);
      }
    } else {
      System.out.println(decrypt(new byte[]{}, new byte[]{}) + filename);
    }
  }

  /**
   * Called after the save attempt and before the dialog is dismissed.
   */
  public interface DismissListener {

    void onFinish();
  }
}
