package com.synono.pack;

import static com.synono.pack.Frames.assertThrownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synono.fxsdk.core.own.common.JYWebActivity;
import com.synono.fxsdk.framework.album.AlbumPickActivity;
import com.synono.fxsdk.framework.album.AlbumPreviewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK's web pages, the page's file input and the album it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = SdkState.screen();
    }

    private static void assertStopsAt(String where, ThrowingRunnable screen) {
        assertThrownIn(assertThrows(Resources.NotFoundException.class, screen), where);
    }

    @Test
    public void webPagesAndTheAlbumStopAtTheirHiddenLayouts() throws Exception {
        List<String> seen = new ArrayList<>();
        LaunchController launch = new LaunchController();
        launch.activity = activity;
        launch.finishListener = () -> seen.add("finish");
        // the launch answer's tip page, under its hidden keys: the page cannot open, the launch goes on
        launch.showTipDialog(new JSONObject("{\"\":{\"\":{\"\":\"http://127.0.0.1/tip\"}}}"));
        assertNotNull(launch.tipDialog);
        assertFalse(launch.tipDialog.isShowing());
        assertEquals(List.of("finish"), seen);
        assertStopsAt("NoticeWebDialog.createContentView", () -> launch.tipDialog.show());

        assertStopsAt("AgreementDialog.createContentView", () -> new AgreementDialog(activity).show());
        assertStopsAt("WebPageView.initViews", () -> new WebPageView(activity));
        assertStopsAt("JYWebActivity.onCreate", () -> Robolectric.buildActivity(JYWebActivity.class).create());
        assertStopsAt("AlbumPickActivity.onCreate", () -> Robolectric.buildActivity(AlbumPickActivity.class).create());
        assertStopsAt("AlbumPreviewActivity.onCreate", () -> Robolectric.buildActivity(AlbumPreviewActivity.class).create());
    }

    @Test
    public void fileInputOpensTheAlbumWhoseAnswerStopsAtTheMediaQuery() throws Exception {
        // the web view and clients as WebPageView.initWebView joins them
        SdkWebView web = new SdkWebView(activity);
        FileChooserClient chooser = new FileChooserClient(activity, null);
        UrlWebViewClient pages = new UrlWebViewClient(activity);
        web.setSdkWebChromeClient(chooser);
        web.setSdkWebViewClient(pages);
        assertSame(chooser, shadowOf(web).getWebChromeClient());
        assertSame(pages, shadowOf(web).getWebViewClient());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        List<Uri[]> answers = new ArrayList<>();
        assertTrue(chooser.onShowFileChooser(web, answers::add, null));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumPickActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AlbumPickActivity.RESULT_PICKED, started.requestCode);

        // the album's answer as its done button builds it
        File picked = new File(activity.getFilesDir(), "p.jpg");
        Files.write(picked.toPath(), new byte[]{1});
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class).get();
        album.selectedPaths.add(picked.getPath());
        album.finishWithResult();
        assertTrue(album.isFinishing());
        assertEquals(AlbumPickActivity.RESULT_PICKED, shadowOf(album).getResultCode());
        // the media query's selection is hidden: it has no place for the picked path, so the page is never answered
        assertThrownIn(assertThrows(IllegalArgumentException.class, () -> chooser.handleActivityResult(
                started.requestCode, AlbumPickActivity.RESULT_PICKED, shadowOf(album).getResultIntent())), "FileChooserClient.toMediaUri");
        assertTrue(answers.isEmpty());

        // backed out of the album: the page is told so, and the chooser is free again
        chooser.handleActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertNull(chooser.uploadMessageArray);
    }

    /** Answers the clipboard under the hidden service name AgreementDialog.serviceNumberCopy asks for. */
    public static class ClipboardScreen extends Activity {
        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? CLIPBOARD_SERVICE : name);
        }
    }

    @Test
    @Config(shadows = JYSdkImplTest.DeviceToast.class)
    public void agreementPageCopiesTheServiceNumber() {
        Activity screen = Robolectric.buildActivity(ClipboardScreen.class).setup().get();
        UserInfo.setServiceNumber("400-800-1234");
        new AgreementDialog(screen).serviceNumberCopy();
        UserInfo.setServiceNumber(null);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        assertEquals("400-800-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void webPageReportsTitlesNotFocusRequests() throws Exception {
        // the page view behind its hidden layout (WebPageView.initViews), with the web view initWebView joins
        WebPageView page = SdkState.allocate(WebPageView.class);
        page.context = activity;
        page.containerLayout = new RelativeLayout(activity);
        page.initWebView();
        List<String> seen = new ArrayList<>();
        page.setStatusListener(new WebPageView.WebStatusListener() {
            public void onReceivedTitle() { seen.add("title"); }
            public void onPageFinished() {}
            public void onPageStarted() {}
        });
        page.chromeClient.onReceivedTitle(page.webView, "agreement");
        assertEquals(List.of("title"), seen);
        page.chromeClient.onRequestFocus(page.webView);
        assertEquals(List.of("title"), seen);
    }

    @Test
    public void webPageWhitelistComparesHosts() throws Exception {
        WebPageView page = SdkState.allocate(WebPageView.class);
        page.setUrlWhitelist(new ArrayList<>(List.of("sdk.example")));
        assertTrue(page.isUrlAllowed("https://sdk.example/agreement?v=2"));
        assertTrue(page.isUrlAllowed("https://m.sdk.example/agreement"));
        // a page elsewhere that names the allowed site in its query
        assertFalse(page.isUrlAllowed("https://news.example/share?from=sdk.example"));
    }

    @Test
    public void albumKeepsFoldersAndAllImagesPickedAlike() {
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class).get();
        album.allImages = new ArrayList<>();
        album.folders = new ArrayList<>();
        album.currentFolderIndex = -1;
        String[] paths = {"/d/A/1.jpg", "/d/B/2.jpg", "/d/A/3.jpg"};
        for (int i = 0; i < paths.length; i++) {
            // as loadImages files each image under its folder
            album.allImages.add(new AlbumImage(paths[i], false, 100 + i, i));
            album.addImageTo(new File(paths[i]).getParent(), paths[i], 100 + i, i);
        }
        ImageBucket a = album.folders.get(0).imageList, b = album.folders.get(1).imageList;
        assertEquals(2, album.folders.size());
        assertEquals(2, a.getCount());
        assertEquals("/d/A/3.jpg", a.getPath(1));

        album.togglePicked(2);
        assertTrue(a.isPicked(1));
        album.currentFolderIndex = 1;
        album.togglePicked(0);
        assertTrue(album.allImages.get(1).isPicked);
        assertTrue(album.isPicked(0));
        assertEquals(101, album.getDate(0));
        album.togglePicked(0);
        assertFalse(album.allImages.get(1).isPicked);
        assertFalse(b.isPicked(0));
        album.setPicked("/d/A/3.jpg", false);
        assertFalse(album.allImages.get(2).isPicked);
        assertFalse(a.isPicked(1));

        // the picks travel to the preview screen inside an Intent
        Intent preview = new Intent().putExtra("images", album.getCurrentItems());
        Parcel parcel = Parcel.obtain();
        preview.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        read.setExtrasClassLoader(AlbumImage.class.getClassLoader());
        @SuppressWarnings("unchecked")
        ArrayList<AlbumImage> images = (ArrayList<AlbumImage>) read.getSerializableExtra("images");
        assertEquals("/d/B/2.jpg", images.get(0).path);
        parcel.recycle();
    }

    /** The media store as the album's query reads it: its column names are hidden, so the path stands under "". */
    private static MatrixCursor media(String... paths) {
        MatrixCursor cursor = new MatrixCursor(new String[]{""});
        for (String path : paths) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    /** Runs the main looper until the album's background load has handed its images over (bounded). */
    private static void awaitLoad(AlbumPickActivity album) throws InterruptedException {
        for (int i = 0; i < 500 && !album.handler.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumReloadReplacesItsImagesOnTheUiThreadWithoutDoublingThem() throws Exception {
        Deque<Cursor> answers = new ArrayDeque<>();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return answers.poll(); }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues v) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // the album as initViews and initData set it up behind the hidden layout
        AlbumPickActivity album = Robolectric.buildActivity(AlbumPickActivity.class).get();
        album.allImages = new ArrayList<>();
        album.folders = new ArrayList<>();
        album.currentFolderIndex = -1;
        album.handler = new AlbumPickActivity.AlbumHandler(album);
        album.photoGrid = new GridView(album);
        album.folderListView = new ListView(album);
        album.photoAdapter = album.new PhotoAdapter();
        album.folderAdapter = album.new FolderAdapter();

        answers.add(media("/d/A/1.jpg", "/d/A/2.jpg", "/d/B/4.jpg"));
        album.loadImages();
        awaitLoad(album);
        assertSame(album.photoAdapter, album.photoGrid.getAdapter());
        assertEquals(3, album.photoGrid.getCount());
        // the user opens folder A (the grid takes the adapter again, as switchFolder does) and picks its second image
        album.currentFolderIndex = 0;
        album.photoGrid.setAdapter(album.photoAdapter);
        album.togglePicked(1);
        album.selectedPaths.add("/d/A/2.jpg");

        // back from the camera the album loads again, the new photo first; the grid is read while the rows come in
        CountDownLatch rowsRead = new CountDownLatch(1), goOn = new CountDownLatch(1);
        answers.add(new CursorWrapper(media("/d/C/3.jpg", "/d/A/1.jpg", "/d/A/2.jpg", "/d/B/4.jpg")) {
            @Override
            public boolean moveToNext() {
                boolean more = super.moveToNext();
                if (!more) {
                    rowsRead.countDown();
                    try {
                        goOn.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return more;
            }
        });
        album.loadImages();
        assertTrue(rowsRead.await(10, TimeUnit.SECONDS));
        assertEquals(album.photoGrid.getCount(), album.photoAdapter.getCount());
        assertEquals(3, album.allImages.size());
        goOn.countDown();
        awaitLoad(album);

        assertEquals(4, album.allImages.size());
        assertEquals(List.of("/d/C", "/d/A", "/d/B"), List.of(album.folders.get(0).dirPath, album.folders.get(1).dirPath, album.folders.get(2).dirPath));
        assertEquals("/d/A", album.folders.get(album.currentFolderIndex).dirPath);
        assertEquals(2, album.photoGrid.getCount());
        assertTrue(album.isPicked(1));
    }

    @Test
    public void previewKeepsItsImagesThroughARotation() {
        AlbumPreviewActivity.albumImages = new ArrayList<>(List.of(new AlbumImage("/d/A/1.jpg", true, 100, 1)));
        AlbumPreviewActivity.pickedPaths = new ArrayList<>(List.of("/d/A/1.jpg"));
        // a rotation destroys the screen while it changes configuration; the new one (its onCreate stops at the
        // hidden layout) reads the same images
        ActivityController<AlbumPreviewActivity> shown = Robolectric.buildActivity(AlbumPreviewActivity.class);
        ReflectionHelpers.setField(shown.get(), "mChangingConfigurations", true);
        shown.destroy();
        AlbumPreviewActivity again = Robolectric.buildActivity(AlbumPreviewActivity.class).get();
        assertEquals(1, again.getTotalCount());
        assertEquals(List.of("/d/A/1.jpg"), AlbumPreviewActivity.pickedPaths);

        // closed for good, the screen lets them go
        Robolectric.buildActivity(AlbumPreviewActivity.class).destroy();
        assertNull(AlbumPreviewActivity.albumImages);
        assertNull(AlbumPreviewActivity.pickedPaths);
    }
}
