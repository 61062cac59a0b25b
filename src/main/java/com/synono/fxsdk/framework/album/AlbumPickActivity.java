/*
 * Lets the user browse images from the device's external media store, grouped by parent folder,
 * pick up to maxCount of them, and return their paths to the caller. onCreate builds the views,
 * then initData asks for permissions. Once they are granted, loadImages queries the images on a
 * background thread and posts the rebuilt allImages and folders lists to the main thread, where
 * AlbumHandler attaches the adapters. Picked state lives in three places that every change must
 * keep in step: selectedPaths with selectedCount, the isPicked flag on allImages entries, and each
 * folder's ImageBucket. currentFolderIndex chooses the shown view, -1 for all images or else one
 * folder, and the adapters and helpers all read through it.
 */
package com.synono.fxsdk.framework.album;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.permission.PermissionUtils;
import com.synono.pack.AlbumImage;
import com.synono.pack.AppContextHolder;
import com.synono.pack.AppUtils;
import com.synono.pack.CommonDialog;
import com.synono.pack.DialogHelper;
import com.synono.pack.ImageBucket;
import com.synono.pack.ResourceLookup;
import com.synono.pack.StringDecryptor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The activity is its own listener for toolbar clicks, folder-list item clicks, grid scrolling and
 * grid touches; the touch and scroll callbacks together decide when the floating date bar appears
 * and fades.
 */
public class AlbumPickActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, View.OnTouchListener {

    /**
     * Result code given to setResult by finishWithResult, so the caller must check for this value
     * rather than RESULT_OK.
     */
    public static final int RESULT_PICKED = 1845;

    /**
     * Request codes for startActivityForResult; onActivityResult handles both preview codes the
     * same way, and REQUEST_CAMERA reloads the image list after a photo is saved.
     */
    public static final int REQUEST_PREVIEW_ONE = 1;
    public static final int REQUEST_PREVIEW_ALL = 2;
    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_PERMISSION = 100;

    /**
     * Passed to the app-settings screen opened from the permission dialog; when that screen
     * returns, onActivityResult asks for the permissions again.
     */
    public static final int REQUEST_PERMISSION_SETTINGS = 100;

    // 照片选择结果
    public static final String EXTRA_PICKED_1 = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * The three picked-path keys are filled in selection order by finishWithResult; a fourth or
     * later pick has no key and is left out of the result.
     */
    public static final String EXTRA_PICKED_2 = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    public static final String EXTRA_PICKED_3 = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Intent extra read in initData that overrides the default maxCount of 2.
     */
    public static final String EXTRA_MAX_COUNT = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Every image from the last media query, in query order; the grid reads it when
     * currentFolderIndex is -1.
     */
    public ArrayList<AlbumImage> allImages;
    /**
     * One entry per distinct parent directory, in the order each directory was first met while
     * loading.
     */
    public ArrayList<AlbumFolder> folders;
    /**
     * -1 selects the all-images view and any other value indexes folders; the folder list shows
     * the current choice as row currentFolderIndex + 1.
     */
    public int currentFolderIndex;
    /**
     * Created in initData; loadImages posts its main-thread work to it.
     */
    public AlbumHandler handler;
    public TextView folderNameText;
    public View overlayView;
    public TextView previewText;
    public RelativeLayout bottomLayout;
    public TextView dateText;
    public Button doneButton;
    public PhotoAdapter photoAdapter;
    public FolderAdapter folderAdapter;
    public RelativeLayout folderLayout;
    public ListView folderListView;
    /**
     * Side length in pixels of each square grid cell, computed in initData.
     */
    public int itemSize;
    /**
     * Created only on Honeycomb and later; older versions toggle folderLayout visibility directly,
     * so every start call sits behind the same version check.
     */
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    /**
     * Paths in the order they were picked; the preview can reorder it, and finishWithResult keeps
     * that order.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public RelativeLayout titleLayout;
    /**
     * Set by launchCamera and read when the camera result arrives.
     */
    public String cameraFilePath = null;
    public GridView photoGrid = null;
    /**
     * Grid position whose date the date bar shows, set in onScroll.
     */
    public int firstVisiblePosition = 0;
    public int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Last touch action seen by onTouch; it starts as ACTION_UP, so a fling before any recorded
     * touch counts as finger-up.
     */
    public int touchState = MotionEvent.ACTION_UP;
    public LayoutInflater inflater = null;
    /**
     * Fades the date bar from opaque to clear; its end listener, set in initViews, hides
     * bottomLayout.
     */
    public Animation fadeAnimation = new AlphaAnimation(1f, 0f);

    /**
     * Default limit when the caller passes no EXTRA_MAX_COUNT; a value of 1 switches to
     * tap-to-return mode.
     */
    public int maxCount = 2;
    /**
     * Kept equal to selectedPaths.size() by hand at every add and remove.
     */
    public int selectedCount = 0;
    /**
     * Image date in seconds, as stored on AlbumImage; showScrollDate scales it to milliseconds.
     */
    public long currentDate = 0;

    /**
     * Pairs a directory path with the ImageBucket that holds that directory's images.
     */
    public class AlbumFolder {
        public String dirPath;
        public ImageBucket imageList;
    }

    /**
     * Holds the activity through a WeakReference, so a pending message does not keep a finished
     * activity in memory; handleMessage does nothing once the activity is gone.
     */
    public static class AlbumHandler extends Handler {

        public WeakReference<AlbumPickActivity> activityRef = null;

        public AlbumHandler(AlbumPickActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // collect images result
            if (activityRef.get() == null) {
                return;
            }

            // The first delivery attaches the adapter; later reloads only notify it, so the grid
            // keeps its scroll position.
            if (activityRef.get().photoGrid.getAdapter() == null) {
                activityRef.get().photoGrid.setAdapter(activityRef.get().photoAdapter);
            } else {
                activityRef.get().photoAdapter.notifyDataSetChanged();
            }

            // The folder adapter is set again on each delivery, so the folder list rebuilds from
            // the new folders list; the grid gets the activity as scroll listener for the date
            // bar.
            activityRef.get().folderListView.setAdapter(activityRef.get().folderAdapter);
            activityRef.get().photoGrid.setOnScrollListener(activityRef.get());
            super.handleMessage(msg);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PREVIEW_ONE:   // 选择单张图确认完成
            case REQUEST_PREVIEW_ALL:   // 选择多张图确认完成
                // Restores the full cache size after the preview launch shrank it.
                BitmapLoader.getInstance().resetCacheSize();
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The preview returns its whole list of picked paths; the two loops below
                    // compare it with selectedPaths and apply the difference.
                    ArrayList<String> pickPaths = (ArrayList<String>) data
                            .getSerializableExtra(
                                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                            );
                    // 当前界面的选中状态
                    for (String pickPath : pickPaths) {
                        // A path picked in the preview but not here: if its grid cell is on
                        // screen, the cell gets its mask and checked icon. Grid photo views carry
                        // their path as tag, and their parent holds the mask and check icon.
                        // Off-screen cells get the state from setPicked when getView binds them.
                        if (!selectedPaths.contains(pickPath)) {
                            View photoView = photoGrid.findViewWithTag(pickPath);
                            if (photoView != null) {
                                ((ViewGroup) photoView.getParent()).findViewById(
                                        ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)).setVisibility(View.VISIBLE);
                                ((ImageView) ((ViewGroup) photoView.getParent()).findViewById(
                                        ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this))).setImageResource(
                                        ResourceLookup.getDrawableId(
                                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)
                                );
                            }
                            setPicked(pickPath, true);
                            selectedCount++;
                        }
                    }
                    // Paths dropped in the preview have their visible cells cleared and their
                    // flags reset. Example: here [a, b] and the preview returns [b, c]; c is
                    // added, a is removed, and the count stays 2.
                    for (String selectPath : selectedPaths) {
                        if (!pickPaths.contains(selectPath)) {
                            View photoView = photoGrid.findViewWithTag(selectPath);
                            if (photoView != null) {
                                ((ViewGroup) photoView.getParent()).findViewById(
                                        ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)).setVisibility(View.GONE);
                                ((ImageView) ((ViewGroup) photoView.getParent()).findViewById(
                                        ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this))).setImageResource(
                                        ResourceLookup.getDrawableId(
                                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)
                                );
                            }
                            selectedCount--;
                            setPicked(selectPath, false);
                        }
                    }
                    // 界面选中顺序随预览进行更新
                    selectedPaths = pickPaths;

                    // With nothing picked, the preview label and done button go back to their
                    // plain text and idle color; otherwise both show counts, the button as picked
                    // out of maxCount.
                    if (selectedCount == 0) {
                        previewText.setText(this.getString(ResourceLookup.getStringId(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)));
                        doneButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)));
                        doneButton.setText(this.getString(ResourceLookup.getStringId(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)));
                    } else {
                        doneButton.setText(String.format(this.getString(ResourceLookup.getStringId(
                                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)),
                                selectedCount, maxCount));
                        doneButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)));

                        previewText.setText(String.format(this.getString(ResourceLookup.getStringId(
                                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)),
                                selectedCount));
                    }

                    // 如果在预览界面直接点击了完成
                    boolean isConfirm = data.getBooleanExtra(
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                    // The confirm flag is read only after the picks are applied, so the returned
                    // paths already match the preview's choices.
                    if (isConfirm) {
                        finishWithResult();
                    }
                }

                break;
            case REQUEST_CAMERA:    // 拍照
                // A cancelled capture does nothing. On success a toast shows the saved path, a
                // broadcast with the file URI is sent, and requestPermissions leads to loadImages,
                // which rebuilds the lists so the new photo can appear.
                if (resultCode == Activity.RESULT_OK) {
                    DialogHelper.showToast(AlbumPickActivity.this, StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + cameraFilePath);

                    Intent intent = new Intent(
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    intent.setData(Uri.fromFile(new File(cameraFilePath)));
                    sendBroadcast(intent);

                    requestPermissions();
                }
                break;
            // Back from the app-settings screen, the permissions are checked again, and a grant
            // then loads the images.
            case REQUEST_PERMISSION_SETTINGS:
                requestPermissions();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open folder panel takes the back press and closes. Only when the panel is hidden does
        // back release the bitmap loader and leave, with no setResult call.
        if (folderLayout.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                folderLayout.setVisibility(View.GONE);
            } else {
                hideAnimator.start();
            }
        } else {
            BitmapLoader.getInstance().release();
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles the folder panel: through the animators on newer versions, or on older ones by
        // setting visibility and resetting the list's bottom margin to 0.
        if (id == ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)) {
            // 选择文件夹
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    folderLayout.setVisibility(View.GONE);
                } else {
                    folderLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) folderListView
                            .getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    folderListView.setLayoutParams(layoutParams);
                    ((ViewGroup) folderListView.getParent()).invalidate();

                }
            } else {
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    hideAnimator.start();
                } else {
                    folderLayout.setVisibility(View.VISIBLE);
                    showAnimator.start();
                }
            }
        } else if (id == ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)) {
            // 预览
            if (selectedCount > 0) {
                Intent intent = new Intent();
                intent.setClass(this, AlbumPreviewActivity.class);
                AlbumPreviewActivity.albumImages = getSelectedItems();
                AlbumPreviewActivity.pickedPaths = new ArrayList<>(selectedPaths);
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getSelectedItems());
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), selectedPaths);
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), maxCount - selectedCount);
                intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), maxCount);
                startActivityForResult(intent, REQUEST_PREVIEW_ALL);

                // Shrinking the cache frees memory while the preview runs; onActivityResult resets
                // the size when the preview returns.
                BitmapLoader.getInstance().shrinkCache();
            }
        } else if (id == ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)) {
            // 选择文件夹
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // This second id runs the same panel toggle as the first branch.
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    folderLayout.setVisibility(View.GONE);
                } else {
                    folderLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) folderListView
                            .getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    folderListView.setLayoutParams(layoutParams);
                    ((ViewGroup) folderListView.getParent()).invalidate();

                }
            } else {
                if (folderLayout.getVisibility() == View.VISIBLE) {
                    hideAnimator.start();
                } else {
                    folderLayout.setVisibility(View.VISIBLE);
                    showAnimator.start();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before initData, which sets text and listeners on the views that
        // initViews finds.
        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.getLayoutId(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), this));
        initViews();
        initData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BitmapLoader.getInstance().cancelPendingLoads();
        // Folder-list row 0 is the all-images row, so row n maps to index n - 1 and row 0 maps to
        // -1. Tapping the row already shown only cancels pending loads.
        if (currentFolderIndex != position - 1) {
            currentFolderIndex = position - 1;
            switchFolder();
        }
    }

    @Override
    public void onScroll(AbsListView view, int headFirstVisiblePosition, int visibleCount, int totalCount) {
        // In the all-images view, a first position above 0 is moved back by one before its date is
        // read; currentDate is refreshed from that position.
        firstVisiblePosition = headFirstVisiblePosition;
        if (currentFolderIndex == -1 && headFirstVisiblePosition > 0) {
            firstVisiblePosition = headFirstVisiblePosition - 1;
        }
        if (currentDate != getDate(firstVisiblePosition)) {
            currentDate = getDate(firstVisiblePosition);
        }
        // The date bar shows while a finger drags the grid, or while the grid flings after the
        // finger has lifted.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            showScrollDate(currentDate);
        }
        if (touchState == MotionEvent.ACTION_UP && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            showScrollDate(currentDate);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for onScroll, which uses it to decide whether to show the date bar.
        this.scrollState = scrollState;
        // The bar starts fading once scrolling stops, or when the finger is up and the state is
        // anything but a fling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            bottomLayout.setAnimation(fadeAnimation);
            fadeAnimation.startNow();
        }
        if (touchState == MotionEvent.ACTION_UP
                && this.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            bottomLayout.setAnimation(fadeAnimation);
            fadeAnimation.startNow();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only records the action for the scroll callbacks; returning false leaves the event to
        // the grid's own scrolling and clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchState = MotionEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                touchState = MotionEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_UP:
                touchState = MotionEvent.ACTION_UP;
                break;
        }

        return false;
    }

    /**
     * 显示标准时间
     */
    public final void showScrollDate(long time) {
        // Cancelling the fade keeps the bar from hiding mid-scroll; the time is in seconds and is
        // scaled to milliseconds for formatDate.
        fadeAnimation.cancel();
        bottomLayout.setVisibility(View.VISIBLE);
        dateText.setText(formatDate(time * 1000));
    }

    /**
     * 获取对应图片的路径
     */
    public final String getPath(int position) {
        // position is an index in the current view: into allImages for -1, otherwise into the
        // chosen folder's bucket.
        if (currentFolderIndex == -1) {
            return allImages.get(position).path;
        } else {
            return folders.get(currentFolderIndex).imageList.getPath(position);
        }
    }

    /**
     * Creates the data holders and handler, starts the permission request that leads to loading,
     * and sets texts, listeners, the cell size and the limit. Images load asynchronously, so the
     * lists are still empty when this returns.
     */
    public void initData() {
        inflater = LayoutInflater.from(this);
        allImages = new ArrayList<>();
        folders = new ArrayList<>();
        handler = new AlbumHandler(this);
        currentFolderIndex = -1;

        // 初始化
        photoAdapter = new PhotoAdapter();

        // 请求权限后加载图片
        requestPermissions();

        folderNameText.setText(this
                .getString(ResourceLookup.getStringId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), this)));
        previewText.setText(this.getString(ResourceLookup.getStringId(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), this)));
        folderLayout.setOnClickListener(this);
        folderNameText.setOnClickListener(this);
        previewText.setOnClickListener(this);

        // The service name is decrypted at run time, and the result is cast to WindowManager to
        // read the display width.
        WindowManager wm = (WindowManager) getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        // Three columns share the screen width minus a 4 dp gap. On a 1080-pixel screen where the
        // gap comes to 12 pixels, each cell is (1080 - 12) / 3 = 356 pixels.
        itemSize = (wm.getDefaultDisplay().getWidth() - AppUtils.dip2px(this, 4.0F)) / 3;

        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, maxCount);

        // In single-pick mode a photo tap returns at once through PhotoClickListener, and
        // PhotoAdapter hides each cell's check icon.
        if (maxCount == 1) {    // 最大选择图片数为1，不需要预览和完成等功能
            previewText.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
        } else {
            doneButton.setText(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * 完成选择，返回图片结果
     */
    public final void finishWithResult() {
        // The bitmap loader is released before leaving, as onBackPressed also does.
        BitmapLoader.getInstance().release();

        // 选择预览截图后的返回
        Intent intent = new Intent();
        // Only indices 0 to 2 are written; with zero picks the intent goes back with no path
        // extras.
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (i == 0) {
                intent.putExtra(EXTRA_PICKED_1, selectedPaths.get(i));
            } else if (i == 1) {
                intent.putExtra(EXTRA_PICKED_2, selectedPaths.get(i));
            } else if (i == 2) {
                intent.putExtra(EXTRA_PICKED_3, selectedPaths.get(i));
            }
        }
        setResult(RESULT_PICKED, intent);
        finish();
    }

    /**
     * Rebuilds AlbumImage objects from the paths alone, marked picked, with date and id set to 0,
     * in selectedPaths order.
     */
    public final ArrayList<AlbumImage> getSelectedItems() {
        ArrayList<AlbumImage> images = new ArrayList<>();
        for (final String selectedPath : selectedPaths) {
            images.add(new AlbumImage(selectedPath, true, 0L, 0L));
        }
        return images;
    }

    /**
     * Copies the current view's images into a new list, so clearing allImages on a later reload
     * leaves the list given to the preview intact.
     */
    public final ArrayList<AlbumImage> getCurrentItems() {
        ArrayList<AlbumImage> images = new ArrayList<>();
        if (currentFolderIndex == -1) {
            for (final AlbumImage albumImage : allImages) {
                images.add(albumImage);
            }
        } else {
            for (final AlbumImage albumImage : folders.get(currentFolderIndex).imageList.getCurrentItems()) {
                images.add(albumImage);
            }
        }
        return images;
    }

    /**
     * Applies a new currentFolderIndex: sets the title, rebinds the grid from the top, moves the
     * check mark in the folder list and closes the panel.
     */
    public final void switchFolder() {
        if (currentFolderIndex == -1) {
            folderNameText.setText(this.getString(ResourceLookup
                    .getStringId(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), this)));

        } else {
            folderNameText.setText(new File(folders
                    .get(currentFolderIndex).dirPath).getName());
        }
        BitmapLoader.getInstance().cancelPendingLoads();
        // Setting the adapter again makes the grid rebuild for the new folder rather than reuse
        // rows bound to the old one.
        photoGrid.setAdapter(photoAdapter);
        photoGrid.smoothScrollToPosition(0);

        // The check icon of the row marked as current carries a fixed marker tag; that icon is
        // hidden and untagged before the new row is marked.
        View beforeView = folderListView.findViewWithTag(
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
        if (beforeView != null) {
            beforeView.setVisibility(View.GONE);
            beforeView.setTag(null);
        }
        // Folder rows tag their name text with the Integer row index, so row currentFolderIndex +
        // 1 is found by value; two getParent steps reach the row view that holds the check icon.
        View currentView = (View) folderListView
                .findViewWithTag(currentFolderIndex + 1).getParent().getParent();
        if (currentView != null) {
            currentView.findViewById(
                    ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), this)).setVisibility(View.VISIBLE);
            currentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), this)).setTag(
                    StringDecryptor.decrypt(new byte[]{},
                            new byte[]{})
            );
        }
        // The panel closes after a choice, instantly on old versions or through the hide
        // animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            folderLayout.setVisibility(View.GONE);
        } else {
            hideAnimator.start();
        }
    }

    /**
     * 显示权限请求弹窗
     */
    public void showPermissionDialog() {
        // Shown when a permission is denied for good. Cancel ends the activity; confirm opens the
        // app's settings page, whose return is handled under REQUEST_PERMISSION_SETTINGS.
        DialogHelper.showDialog(this, AppContextHolder
                        .getContext()
                        .getString(
                                ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}), AppContextHolder
                                        .getContext()))
                , true, new CommonDialog.ConfirmListener() {

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        PermissionUtils.openAppSettings(AlbumPickActivity.this, REQUEST_PERMISSION_SETTINGS);
                    }
                });
    }

    /**
     * Prepares an empty file in the disk cache directory and starts an activity with the file URI
     * as an extra; the path is kept in cameraFilePath for the REQUEST_CAMERA result.
     */
    public final void launchCamera() {
        String filename = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        // Creates the cache directory tree if it is missing, so createNewFile below has a parent.
        if (!new File(AppUtils.getDiskCacheDir(this)).exists()) {
            new File(AppUtils.getDiskCacheDir(this)).mkdirs();
        }
        cameraFilePath = AppUtils.getDiskCacheDir(this) + filename + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        File file = new File(cameraFilePath);
        try {
            // An old file at the same path is deleted and recreated empty; an IOException is only
            // printed, and the intent still starts.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{})
        );
        intent.putExtra(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 初始化UI Views
     */

    public void initViews() {
        // Every view is looked up by resource name through ResourceLookup; the grid gets this
        // activity as touch listener so that touchState stays current.
        photoGrid = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        photoGrid.setOnTouchListener(this);
        folderNameText = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        previewText = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        overlayView = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        titleLayout = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        titleLayout.setOnClickListener(this);
        bottomLayout = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        dateText = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        folderLayout = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        folderListView = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        folderListView.setOnItemClickListener(this);
        folderAdapter = new FolderAdapter();

        // Both animators drive an int property of folderListView, while their update listeners do
        // the visible work by writing bottomMargin and the panel alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            showAnimator = ObjectAnimator.ofInt(folderListView, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), new int[]{-AppUtils.dip2px(this, 400.0F), 0});
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The value runs from -400 dp to 0, and alpha is 1 minus its fraction of 400
                    // dp; at -200 dp the panel is half transparent, and at 0 it is fully opaque.
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    RelativeLayout.LayoutParams paramsFolderList = (RelativeLayout.LayoutParams) folderListView.getLayoutParams();
                    folderLayout.setAlpha(1 - Math.abs(value / (float) AppUtils.dip2px(AlbumPickActivity.this, 400.0F)));
                    paramsFolderList.bottomMargin = value;
                    folderListView.setLayoutParams(paramsFolderList);
                    folderListView.invalidate();
                    folderLayout.invalidate();
                }
            });
            showAnimator.setDuration(500);


            hideAnimator = ObjectAnimator.ofInt(folderListView, StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), new int[]{0, -AppUtils.dip2px(this, 400.0F)});
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The value runs from 0 to -400 dp; once it reaches -300 dp, where alpha is
                    // 0.25, the panel is set GONE before the animation ends.
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    RelativeLayout.LayoutParams paramsFolderList = (RelativeLayout.LayoutParams) folderListView.getLayoutParams();
                    paramsFolderList.bottomMargin = value;
                    folderListView.setLayoutParams(paramsFolderList);
                    folderLayout.setAlpha(1 - Math.abs(value / (float) AppUtils.dip2px(AlbumPickActivity.this, 400.0F)));
                    if (value <= -AppUtils.dip2px(AlbumPickActivity.this, 300.0F)) {
                        folderLayout.setVisibility(View.GONE);
                    }
                    folderListView.invalidate();
                    folderLayout.invalidate();
                }
            });
            hideAnimator.setDuration(500);

        }
        // A one-second fade; when it ends the date bar is hidden, unless showScrollDate cancels
        // the fade first.
        fadeAnimation.setDuration(1000);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.GONE);
            }
        });
        // This view ends the activity without setting a result.
        findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this)))
                .setText(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
        doneButton = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this));
        // Done returns the current picks, even when none are picked.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    /**
     * 请求权限
     */
    public final void requestPermissions() {
        // The rationale dialog lets the user go on with the request or stop it. A grant loads the
        // images, a permanent denial opens the settings dialog, and an ordinary denial asks again
        // at once, so the request repeats until one of the other two results.
        PermissionUtils.permissions(new String[]{}).setRationale(new PermissionUtils.RationaleListener() {
            @Override
            public void onRationale(final PermissionUtils.RationaleListener.ShouldRequest request) {
                DialogHelper.showDialog(AlbumPickActivity.this, AppContextHolder
                                .getContext()
                                .getString(
                                        ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}), AppContextHolder
                                                .getContext()))
                        , false, new CommonDialog.ConfirmListener() {

                            @Override
                            public void onCancel() {
                                request.proceed(false);
                            }

                            @Override
                            public void onConfirm() {
                                request.proceed(true);
                            }
                        });
            }
        }).setCallback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                loadImages();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // 拒绝且不再提示 打开设置页开启权限
                if (permissionsDeniedForever != null && !permissionsDeniedForever.isEmpty()) {
                    showPermissionDialog();
                } else {// 拒绝
                    requestPermissions();
                }
            }
        }).request();
    }

    /**
     * Holds one grid cell's views. position is rewritten on each bind, so the listener created
     * with the cell always reads the index the cell now shows.
     */
    public class PhotoViewHolder {
        public int position;
        public ImageView photo;
        public View mask;
        public ImageView checkIcon;
    }

    /**
     * One listener per cell serves both the photo and the check icon and tells them apart by view
     * id.
     */
    public class PhotoClickListener implements View.OnClickListener {

        public PhotoViewHolder holder;

        public PhotoClickListener(PhotoViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            int index = holder.position;
            // When more than one pick is allowed, a photo tap opens the preview at this index over
            // the whole current view; with maxCount 1 it picks the image and returns at once.
            if (view.getId() == holder.photo.getId()) {
                if (maxCount > 1) {
                    Intent intent = new Intent();
                    intent.setClass(AlbumPickActivity.this, AlbumPreviewActivity.class);
                    // The static fields are cleared before the new lists are set, and the picked
                    // paths go as a new list, so the preview works on its own list rather than on
                    // selectedPaths.
                    AlbumPreviewActivity.albumImages = null;
                    AlbumPreviewActivity.pickedPaths = null;
                    AlbumPreviewActivity.albumImages = getCurrentItems();
                    AlbumPreviewActivity.pickedPaths = new ArrayList<>(selectedPaths);
                    intent.putExtra(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), index);
                    intent.putExtra(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), maxCount - selectedCount);
                    intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), maxCount);

                    startActivityForResult(intent, REQUEST_PREVIEW_ONE);

                    // 收缩缓存
                    BitmapLoader.getInstance().shrinkCache();
                } else {
                    selectedPaths.add(getPath(holder.position));
                    selectedCount++;
                    finishWithResult();
                }

            } else if (view.getId() == holder.checkIcon.getId()) {

                //设置选择的图片
                togglePicked(index);
                // The flag is flipped first and then read back. If it is now set but selectedCount
                // already equals maxCount, the flip is undone and a toast shows the limit.
                // Example: with maxCount 3 and 3 picked, a fourth tap leaves the image unpicked.
                if (isPicked(index)) {
                    if (selectedCount == maxCount) {
                        togglePicked(index);
                        DialogHelper.showToast(AlbumPickActivity.this, String.format(
                                AlbumPickActivity.this.getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}), AlbumPickActivity.this)),
                                maxCount));

                        return;
                    }
                    // 还可以添加图片
                    selectedPaths.add(getPath(holder.position));
                    holder.checkIcon.setImageResource(ResourceLookup.getDrawableId(
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}), AlbumPickActivity.this));
                    holder.mask.setVisibility(View.VISIBLE);
                    selectedCount++;
                    // The done button turns active on the first pick only; later picks just update
                    // the counts on the button and the preview label.
                    if (selectedCount == 1) {
                        doneButton.setTextColor(getResources().getColor(
                                ResourceLookup.getColorId(StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}), AlbumPickActivity.this)));
                    }
                    previewText.setText(String.format(AlbumPickActivity.this.getString(ResourceLookup
                                            .getStringId(StringDecryptor.decrypt(new byte[]{},
                                                    new byte[]{}), AlbumPickActivity.this))
                            , selectedCount));
                    doneButton.setText(String.format(AlbumPickActivity.this.getString(ResourceLookup
                                            .getStringId(StringDecryptor.decrypt(new byte[]{},
                                                    new byte[]{}), AlbumPickActivity.this))
                            , selectedCount, maxCount));
                } else {
                    // Unpicking removes by path; at zero picks the button and preview label go
                    // back to their idle text and color.
                    selectedPaths.remove(getPath(holder.position));
                    holder.checkIcon.setImageResource(ResourceLookup.getDrawableId(
                            StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}), AlbumPickActivity.this));
                    holder.mask.setVisibility(View.GONE);
                    selectedCount--;
                    if (selectedCount == 0) {
                        doneButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(
                                StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}), AlbumPickActivity.this)));

                        doneButton.setText(AlbumPickActivity.this
                                .getString(ResourceLookup.getStringId(
                                        StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}), AlbumPickActivity.this)));
                        previewText.setText(AlbumPickActivity.this
                                .getString(ResourceLookup.getStringId(
                                        StringDecryptor.decrypt(new byte[]{},
                                                new byte[]{}), AlbumPickActivity.this)));
                    } else {
                        previewText.setText(String.format(AlbumPickActivity.this
                                        .getString(ResourceLookup
                                                .getStringId(StringDecryptor.decrypt(new byte[]{},
                                                        new byte[]{}), AlbumPickActivity.this))
                                , selectedCount));
                        doneButton.setText(String.format(AlbumPickActivity.this
                                        .getString(ResourceLookup
                                                .getStringId(StringDecryptor.decrypt(new byte[]{},
                                                        new byte[]{}), AlbumPickActivity.this))
                                , selectedCount, maxCount));
                    }
                }
            }
        }
    }

    /**
     * Grid adapter over the current view; getItem returns null, so cells are bound through getPath
     * and the picked helpers instead.
     */
    public class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (currentFolderIndex == -1) {
                return allImages.size();
            }
            return folders.get(currentFolderIndex).imageList.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String path = getPath(position);
            // Each bind also moves currentDate to the date of the cell being bound.
            currentDate = getDate(position);
            PhotoViewHolder holder;
            View view = convertView;
            // Views without a holder tag are inflated fresh; the holder, listener and square
            // itemSize layout are made once per inflated view.
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(ResourceLookup.getLayoutId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AlbumPickActivity.this), null);
                holder = new PhotoViewHolder();
                holder.photo = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                holder.mask = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                holder.checkIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                // With a single pick allowed the check icon is hidden, so only the photo tap is
                // left.
                if (maxCount == 1) {
                    holder.checkIcon.setVisibility(View.GONE);
                }

                PhotoClickListener listener = new PhotoClickListener(holder);

                holder.photo.setOnClickListener(listener);
                holder.checkIcon.setOnClickListener(listener);

                view.setTag(holder);

                view.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            }
            holder = (PhotoViewHolder) view.getTag();
            holder.position = position;
            // Picked state is applied again on every bind, because a recycled view may still show
            // the previous image's mask.
            if (isPicked(position)) {
                holder.mask.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(ResourceLookup.getDrawableId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AlbumPickActivity.this));
            } else {
                holder.mask.setVisibility(View.GONE);
                holder.checkIcon.setImageResource(ResourceLookup.getDrawableId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AlbumPickActivity.this));
            }

            // The loader drops the path this view showed before and registers the new one; the
            // photo is then tagged with the path so the async callback can find it.
            if (holder.photo.getTag() != null) {
                BitmapLoader.getInstance().removePath((String) holder.photo.getTag());
            }
            BitmapLoader.getInstance().registerPath(path);
            holder.photo.setTag(path);
            // A cached bitmap comes back at once; otherwise null is returned and the callback
            // later finds the view by its path tag. A view recycled to another path no longer
            // carries the old tag, so a late bitmap does not land on the wrong cell.
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(AlbumPickActivity.this, path, itemSize, itemSize,
                    new BitmapLoader.Callback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String path, Object... params) {
                            if (bitmap == null) {
                                return;
                            }
                            Drawable draw = new BitmapDrawable(getResources(), bitmap);
                            View v = photoGrid.findViewWithTag(path);
                            if (v != null) {
                                v.setBackgroundDrawable(draw);
                            }
                        }
                    }, position);
            // Until the bitmap arrives, the cell shows a drawable resource as placeholder.
            if (bitmap == null) {
                holder.photo.setBackgroundResource(ResourceLookup.getDrawableId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AlbumPickActivity.this));
            } else {
                Drawable draw = new BitmapDrawable(getResources(), bitmap);
                holder.photo.setBackgroundDrawable(draw);
            }

            return view;
        }

    }

    public class FolderViewHolder {
        public int position;
        public ImageView cover;
        public ImageView checkIcon;
        public TextView nameText;
        public TextView countText;
    }

    /**
     * Folder-list adapter in which row 0 is all images and row n is folders[n - 1]; with no
     * folders it shows nothing, not even row 0.
     */
    public class FolderAdapter extends BaseAdapter {

        // 第0项为“全部图片”，其后依次为各文件夹
        @Override
        public int getCount() {
            if (folders.size() == 0) {
                return 0;
            }
            return folders.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types keep the all-images row from being recycled into folder rows and the
         * other way round, though both use the same layout.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            FolderViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                view = inflater.inflate(ResourceLookup.getLayoutId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AlbumPickActivity.this), null);
                holder = new FolderViewHolder();
                holder.cover = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                holder.nameText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                holder.checkIcon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                holder.countText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), AlbumPickActivity.this));
                view.setTag(holder);
            }
            holder = (FolderViewHolder) view.getTag();
            holder.position = position;
            // The Integer tag lets switchFolder find this row by its index.
            holder.nameText.setTag(position);
            String path = null;
            if (getItemViewType(position) == 0) {
                holder.nameText.setText(AlbumPickActivity.this
                        .getString(ResourceLookup.getStringId(
                                StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}), AlbumPickActivity.this)) + "   ");
                // Row 0's count is the sum of every folder's count.
                int count = 0;
                for (AlbumFolder folder : folders) {
                    count += folder.imageList.getCount();
                }
                holder.countText.setText(count + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                // 设置封面
                path = folders.get(0).imageList.getPath(0);
                // The check icon on the current row carries the marker tag that switchFolder
                // searches for; every other row has that tag cleared and its icon hidden.
                if (currentFolderIndex == -1) {
                    holder.checkIcon.setTag(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setTag(null);
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.countText.setText(
                        folders.get(position - 1).imageList.getCount()
                                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                );
                // A folder row is current when its row index minus one equals currentFolderIndex.
                if (currentFolderIndex == position - 1) {
                    holder.checkIcon.setTag(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}));
                    holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.checkIcon.setTag(null);
                    holder.checkIcon.setVisibility(View.INVISIBLE);
                }
                holder.nameText.setText(new File(folders.get(position - 1).dirPath).getName() + "   ");
                path = folders.get(position - 1).imageList.getPath(0);
            }

            if (path == null) {
                return null;
            }

            if (holder.cover.getTag() != null) {
                BitmapLoader.getInstance().removePath((String) holder.cover.getTag());
            }

            BitmapLoader.getInstance().registerPath(path);
            // Row 0's cover is the first image of the first folder, which that folder's own row
            // also shows; adding a suffix to row 0's tag keeps the two cover views apart for
            // findViewWithTag.
            if (getItemViewType(position) == 0) {
                holder.cover.setTag(path + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
            } else {
                holder.cover.setTag(path);
            }
            // Covers are requested at 225 by 225 pixels, and the view type goes as the extra
            // parameter so the callback knows which tag form to search for.
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(AlbumPickActivity.this, path, 225, 225,
                    new BitmapLoader.Callback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String path, Object... params) {
                            if (bitmap == null) {
                                return;
                            }
                            Drawable draw = new BitmapDrawable(getResources(), bitmap);
                            View v;
                            // params[0] is the view type passed below; its text is compared with a
                            // decrypted marker to choose between the suffixed tag and the plain
                            // path.
                            if (params[0].toString().equals(StringDecryptor.decrypt(new byte[]{},
                                    new byte[]{}))) {
                                v = folderListView.findViewWithTag(path + StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}));
                            } else {
                                v = folderListView.findViewWithTag(path);
                            }

                            if (v != null) {
                                v.setBackgroundDrawable(draw);
                            }

                        }
                    }, getItemViewType(position));
            // Until the cover loads, a drawable resource serves as placeholder.
            if (bitmap == null) {
                holder.cover.setBackgroundResource(ResourceLookup.getDrawableId(
                        StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), AlbumPickActivity.this));
            } else {

                Drawable draw = new BitmapDrawable(getResources(), bitmap);
                holder.cover.setBackgroundDrawable(draw);
            }

            return view;
        }
    }

    // 加载图片
    public final void loadImages() {

        // The media query runs on a new thread, and the lists change only on the main thread
        // through handler.post, so the adapters never see them half rebuilt. A null cursor leaves
        // the lists as they were.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                // Selection and sort order are decrypted at run time; the sort order sets the
                // order of allImages and of folders.
                Cursor cursor = getContentResolver().query(uri, null,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null,
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (cursor != null) {
                    final ArrayList<AlbumImage> images = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        AlbumImage image = new AlbumImage();
                        image.path = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

                        try {
                            // Long.parseLong throws NumberFormatException for a null or
                            // non-numeric value, and the date then becomes the current time in
                            // seconds.
                            image.date = Long.parseLong(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
                        } catch (NumberFormatException e) {
                            image.date = System.currentTimeMillis() / 1000;
                        }

                        try {
                            // An id that cannot be parsed becomes 0.
                            image.id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));
                        } catch (NumberFormatException e) {
                            image.id = 0L;
                        }

                        images.add(image);
                    }
                    cursor.close();

                    // 列表在主线程替换，随即通知界面
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The current folder is remembered by directory path, because its
                            // index may change in the rebuild. After the loop, the last folder
                            // whose path matches, ignoring case, becomes current, or -1 if none
                            // does.
                            String currentDir = currentFolderIndex == -1 ? null : folders.get(currentFolderIndex).dirPath;
                            allImages.clear();
                            folders.clear();
                            for (AlbumImage image : images) {
                                allImages.add(image);

                                // 添加到对应的路径文件夹下
                                String imagePath = image.path;
                                File imageFile = new File(imagePath);
                                String imageDirPath = imageFile.getParent();

                                addImageTo(imageDirPath, imagePath, image.date, image.id);
                            }
                            // 重新加载后仍停留在原来的文件夹，已选图片保持选中
                            currentFolderIndex = -1;
                            for (int i = 0; i < folders.size(); i++) {
                                if (folders.get(i).dirPath.equalsIgnoreCase(currentDir)) {
                                    currentFolderIndex = i;
                                }
                            }
                            // Picks survive a reload by being applied again, by path, to the fresh
                            // lists.
                            for (String path : selectedPaths) {
                                setPicked(path, true);
                            }

                            // Calls handleMessage directly rather than sending a message, so the
                            // adapters refresh within this same main-thread run.
                            handler.handleMessage(Message.obtain(handler, 0));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Files an image under its parent directory and creates the folder entry the first time that
     * directory is seen, so folder order follows the order the images arrive.
     */
    public final void addImageTo(String folderPath, String imagePath, long date, long id) {
        ImageBucket bucket = findFolder(folderPath);
        if (bucket == null) {
            bucket = new ImageBucket();
            AlbumFolder folder = new AlbumFolder();
            folder.imageList = bucket;
            folder.dirPath = folderPath;
            folders.add(folder);
        }
        bucket.addImage(imagePath, date, id);
    }

    /**
     * Reads the flag from allImages in the all-images view, otherwise from the current bucket by
     * index.
     */
    public final boolean isPicked(int position) {
        if (currentFolderIndex == -1) {
            return allImages.get(position).isPicked;
        }
        return folders.get(currentFolderIndex).imageList.isPicked(position);
    }

    /**
     * Sets the state by path in every bucket and on every allImages entry that matches ignoring
     * case, so both views agree whichever one is shown.
     */
    public final void setPicked(final String path, final boolean isPicked) {
        for (AlbumFolder folder : folders) {
            if (isPicked) {
                folder.imageList.pick(path);
            } else {
                folder.imageList.unpick(path);
            }
        }
        for (final AlbumImage albumImage : allImages) {
            if (albumImage.path.equalsIgnoreCase(path)) {
                albumImage.isPicked = isPicked;
            }
        }
    }

    /**
     * Flips one image's state by index in the current view and mirrors the change by path into the
     * other view. Entries are flipped, not set, so both copies must already agree before the call.
     */
    public final void togglePicked(int position) {
        if (currentFolderIndex == -1) {
            allImages.get(position).isPicked = !allImages.get(position).isPicked;
            for (AlbumFolder folder : folders) {
                folder.imageList.togglePicked(allImages.get(position).path);
            }
        } else {
            folders.get(currentFolderIndex).imageList.togglePicked(position);
            for (final AlbumImage albumImage : allImages) {
                if (albumImage.path.equalsIgnoreCase(folders.get(currentFolderIndex).imageList.getPath(position))) {
                    albumImage.isPicked = !albumImage.isPicked;
                }
            }
        }
    }

    /**
     * Linear search by directory, ignoring case; a null result tells addImageTo to create the
     * folder.
     */
    public final ImageBucket findFolder(String path) {
        for (AlbumFolder folder : folders) {
            if (folder.dirPath.equalsIgnoreCase(path)) {
                return folder.imageList;
            }
        }
        return null;
    }

    /**
     * 图片创建时间精确描述
     */
    public final String formatDate(long time) {
        // Only the time zone is set on the calendar, so the fields below describe the current
        // moment in that zone, not the given time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        // Days are counted from Monday as 1 to Sunday as 7: DAY_OF_WEEK is 1 for Sunday, so 1 - 1
        // = 0 is turned into 7.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        int monthOfWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);

        // 依次判断是否在当天、本周、本月之内
        if (System.currentTimeMillis() - time < (curHour * 60 + curMinute) * 60 * 1000) {
            // Chosen when the time falls within the minutes elapsed today; at 14:30 the limit is
            // (14 * 60 + 30) * 60 * 1000 = 52,200,000 ms.
            return StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }
        // Within week whole days back: on a Wednesday week is 3, so the limit is 3 * 86,400,000 =
        // 259,200,000 ms. week is at most 7, so the int product still fits.
        if (System.currentTimeMillis() - time < week * 24 * 60 * 60 * 1000) {
            return StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }
        // Adds seven days for each earlier week of the month, in long arithmetic; on a Wednesday
        // in the third week of the month the limit is 3 + 14 = 17 days.
        if (System.currentTimeMillis() - time < (week + (monthOfWeek - 1) * 7) * 24L * 60 * 60 * 1000) {
            return StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
        }

        // Anything older is formatted with a pattern decrypted at run time, in the default locale.
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Locale.getDefault());
        return format.format(time);

    }

    /**
     * 根据位置获取图片日期
     */
    public final long getDate(int position) {
        // With no images loaded this returns the current time in milliseconds; otherwise it
        // returns the image's date from the media query.
        if (allImages.size() == 0) {
            return System.currentTimeMillis();
        }
        if (currentFolderIndex == -1) {
            return allImages.get(position).date;
        }
        // In a folder view the index goes into that bucket's current items.
        return folders.get(currentFolderIndex).imageList.getCurrentItems().get(position).date;
    }

}
