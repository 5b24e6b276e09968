/*
 * Lets Picasso show a PDF as an image. It takes requests whose path ends in .pdf, reads the
 * document from a local path or downloads it to a temporary file, and renders the first page onto
 * a white bitmap at the page's own size.
 */
package com.jalmerio.Piccolo.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Picasso handler for PDF documents: the first page as a bitmap. */
public class PdfRequestHandler extends RequestHandler {

    @Override
    public boolean canHandleRequest(Request data) {
        String path = data.uri.getPath();
        // The match ignores case and looks at the path only, so a query string after the extension
        // does not stop a match.
        return path != null && path.toLowerCase().endsWith(".pdf");
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        File file;
        Picasso.LoadedFrom from = Picasso.LoadedFrom.DISK;
        if ("file".equals(request.uri.getScheme()) || request.uri.getScheme() == null) {
            file = new File(request.uri.getPath());
        } else {
            // Other schemes are opened through java.net.URL. The temporary copy is deleted only
            // when the VM exits.
            file = File.createTempFile("page", ".pdf");
            file.deleteOnExit();
            InputStream in = new URL(request.uri.toString()).openStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            from = Picasso.LoadedFrom.NETWORK;
        }
        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
            PdfRenderer.Page page = renderer.openPage(0);
            // The page size is in points, so a 612 by 792 page gives a bitmap of that size at four
            // bytes a pixel, about 1.9 MB.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            // Pages may be transparent, and erasing to white first keeps anything behind from
            // showing through.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page must be closed before the renderer, which the finally block then closes.
            page.close();
            return new Result(bitmap, from);
        } finally {
            renderer.close();
        }
    }
}
