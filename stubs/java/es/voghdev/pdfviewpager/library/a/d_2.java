// A small working replacement of pdfviewpager's page adapter (es.voghdev.pdfviewpager), which no
// registry serves: renders each page of a PDF in the cache directory with Android's PdfRenderer.
// Keeps its callers' names: e() is the page count, v() closes the document.
package es.voghdev.pdfviewpager.library.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class d_2 extends PagerAdapter {
    private final Context context;
    private PdfRenderer renderer;

    public d_2(Context context, String fileName) {
        this.context = context;
        File file = new File(fileName).isAbsolute() ? new File(fileName) : new File(context.getCacheDir(), fileName);
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Exception | LinkageError e) {
            renderer = null;
        }
    }

    public int e() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public void v() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    @Override
    public int getCount() {
        return e();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a plain ImageView, without the pinch zoom that the library's page adapter
        // adds to its pages.
        ImageView page = new ImageView(context);
        page.setBackgroundColor(Color.WHITE);
        PdfRenderer.Page pdfPage = renderer.openPage(position);
        int width = Math.max(1, container.getWidth() > 0 ? container.getWidth() : pdfPage.getWidth());
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth())), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        pdfPage.close();
        page.setImageBitmap(bitmap);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
