// A small working replacement of pdfviewpager's RemotePDFViewPager (es.voghdev.pdfviewpager), which
// no registry serves: a ViewPager that downloads the PDF at the url into the cache directory, named
// after the url's last path segment, and tells the listener on the main thread.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.b.a.a_2;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, final String url, final a_2 listener) {
        super(context);
        final File target = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, target, listener, main);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.e(url, target.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    target.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.y(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static void download(String url, File target, final a_2 listener, Handler main) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                int done = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    final int progress = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(progress, total);
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Adds a page listener (the name its callers use). */
    public void d(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }
}
