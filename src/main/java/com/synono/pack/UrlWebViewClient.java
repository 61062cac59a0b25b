/*
 * Forwards a WebView's page events to an optional PageListener and decides, by URL prefix, which
 * links the WebView loads itself and which are handed to other apps. shouldOverrideUrlLoading
 * tests each URL against a chain of prefixes from StringDecryptor.decrypt; matched links become
 * Intents started through the stored Context only after canHandleIntent finds an activity for
 * them, while unmatched links fall through to the default WebViewClient behaviour. SSL errors are
 * cancelled unless the static ignoreSslErrors flag, shared by every instance, has been turned on.
 */
package com.synono.pack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

public class UrlWebViewClient extends WebViewClient {
    /**
     * Used both to query the PackageManager and to start activities, so it must be non-null for
     * any intercepted link to open.
     */
    public Context context;
    /**
     * Optional; every callback checks it for null, so the client works without one.
     */
    public PageListener listener;

    // 安全考虑：默认不忽略 SSL 错误。仅当调用方显式开启时才忽略。
    public static boolean ignoreSslErrors = false;

    /**
     * Static, so it changes behaviour for every instance at once, including those already attached
     * to a WebView.
     */
    public static void setIgnoreSslErrors(boolean ignore) {
        ignoreSslErrors = ignore;
    }

    public UrlWebViewClient(Context context) {
        this.context = context;
    }

    public UrlWebViewClient(Context context, PageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) {
            listener.onPageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onReceivedError(view, description, failingUrl);
        }
    }

    /**
     * The newer error callback is reduced to the older one, so the listener receives one form of
     * error whichever the platform calls.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        onReceivedError(view, error.getErrorCode(),
                error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener hears about every URL before routing, including ones that are then blocked
        // or sent to another app.
        if (listener != null) {
            listener.onUrlLoading(view, url);
        }
        // Prefixes are tested in order and the first match wins, so a URL matching several is
        // handled only by the earliest branch.
        if (url.startsWith(StringDecryptor.decrypt(
                new byte[] {  }, new byte[] {  }))) {
            // Returning true in this branch keeps the WebView from loading the URL even when no
            // app can open it; the user then only sees a toast.
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(
                    new byte[] {  }, new byte[] {  }));
            intent.setData(Uri.parse(url));
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                DialogHelper.showToast(context, StringDecryptor.decrypt(
                        new byte[] {  }, new byte[] {  }));
            }
            return true;
        } else if (url.startsWith(StringDecryptor.decrypt(
                new byte[] {  }, new byte[] {  })) || url.startsWith(StringDecryptor.decrypt(
                new byte[] {  }, new byte[] {  })) && url.contains(StringDecryptor.decrypt(
                new byte[] {  }, new byte[] {  }))) {
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(
                    new byte[] {  }, new byte[] {  }));
            intent.setData(Uri.parse(url));
            if (canHandleIntent(context, intent)) {
                context.startActivity(intent);
            } else {
                DialogHelper.showToast(context, StringDecryptor.decrypt(
                        new byte[] {  }, new byte[] {  }));
            }
            return true;
        } else if (url.startsWith(StringDecryptor.decrypt(
                new byte[] {  }, new byte[] {  }))) {
            // Returning true with no action drops the URL: nothing opens and the WebView stays on
            // the current page.
            return true;
        } else {
            if (url.startsWith(StringDecryptor.decrypt(
                    new byte[] {  }, new byte[] {  }))) {
                Intent intent = new Intent(StringDecryptor.decrypt(
                        new byte[] {  }, new byte[] {  }), Uri.parse(url));
                if (canHandleIntent(context, intent)) {
                    context.startActivity(intent);
                }
                // Unlike the branches above, no toast is shown when no app can take the Intent;
                // the URL is dropped silently.
                return true;
            } else if (url.startsWith(StringDecryptor.decrypt(
                    new byte[] {  }, new byte[] {  }))) {
                Intent intent = new Intent(StringDecryptor.decrypt(
                        new byte[] {  }, new byte[] {  }), Uri.parse(url));
                if (canHandleIntent(context, intent)) {
                    context.startActivity(intent);
                }
                return true;
            }
        }
        // Only URLs matching none of the prefixes reach the default handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (ignoreSslErrors) {
            // 仅当调用方显式开启忽略时放行（不安全）
            handler.proceed();
        } else {
            // 默认取消，拒绝加载
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Callbacks mirrored from WebViewClient; onUrlLoading fires only from shouldOverrideUrlLoading
     * and onReceivedError from both error overloads.
     */
    public interface PageListener {
        void onUrlLoading(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url);

        void onReceivedError(WebView view, String description, String failingUrl);
    }

    /**
     * Checks for a matching activity before startActivity, which would otherwise throw
     * ActivityNotFoundException; null context or intent gives false, and a single matching
     * activity is enough for true.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        List result = manager.queryIntentActivities(intent, 0);
        return result.size() > 0;
    }
}
