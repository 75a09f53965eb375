/*
 * Stand-in for the native part of android.graphics.pdf.PdfRenderer.Page (see ShadowPdfRenderer):
 * a page's size in points, and its rendering, scaled to fill the bitmap, through Apache PDFBox.
 */
package shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.awt.image.BufferedImage;
import java.io.IOException;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private ShadowPdfRenderer document;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.document = Shadow.extract(renderer);
        this.index = index;
    }

    private PDRectangle size() {
        return document.document.getPage(index).getMediaBox();
    }

    @Implementation
    protected int getWidth() {
        return (int) size().getWidth();
    }

    @Implementation
    protected int getHeight() {
        return (int) size().getHeight();
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
        // destClip, transform and renderMode are ignored here, while PdfRenderer.Page applies
        // them; the page is scaled by the bitmap's width alone.
        BufferedImage image = document.renderer.renderImage(index, destination.getWidth() / size().getWidth());
        int width = Math.min(image.getWidth(), destination.getWidth());
        int height = Math.min(image.getHeight(), destination.getHeight());
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        destination.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void close() {
    }
}
