// Stand-in for Android's native PDF writer (Skia), which Robolectric does not have: each finished
// page keeps the text drawn on its canvas, and writeTo puts those lines, at their places and sizes,
// into a plain PDF (one Helvetica text object per page).
package com.weldavio.ywphone.records;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replaces PdfDocument's native side so tests can write a readable PDF. finishPage must run for
 * each page before writeTo, because nativeWriteTo writes only the pages recorded so far.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject private PdfDocument real;
    /**
     * Each entry is "width height", a newline, then the page's BT to ET content; entries are added
     * by finishPage and never cleared.
     */
    private final List<String> pages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // The handle is only a non-zero token; nativeStartPage and nativeWriteTo here ignore the
        // handle they are given.
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long doc, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // Only text recorded by the canvas's drawText history is kept; shapes and bitmaps are
        // dropped.
        ShadowCanvas canvas = Shadow.extract(page.getCanvas());
        int w = page.getInfo().getPageWidth(), h = page.getInfo().getPageHeight();
        StringBuilder s = new StringBuilder("BT\n");
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent e = canvas.getDrawnTextEvent(i);
            // Each UTF-8 byte becomes one char, and the ISO-8859-1 encoding at the end writes the
            // same bytes back, so the stream's char count equals its byte count.
            String text = new String(e.text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
            // Android's y grows down from the top and PDF's grows up from the bottom, so y is
            // flipped: text at y 100 on an 842-high page goes to 742. The regex escapes
            // backslashes and parentheses, which would otherwise end the string literal.
            s.append("/F1 ").append(e.paint.getTextSize()).append(" Tf 1 0 0 1 ").append(e.x).append(' ')
                    .append(h - e.y).append(" Tm (").append(text.replaceAll("([\\\\()])", "\\\\$1")).append(") Tj\n");
        }
        pages.add(w + " " + h + "\n" + s + "ET");
        // The real finishPage still runs, so PdfDocument's own page bookkeeping stays intact.
        reflector(PdfReflector.class, real).finishPage(page);
    }

    @Implementation
    protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
        // Index i is PDF object i + 1: 1 catalog, 2 page tree, 3 font, then a page object and its
        // content stream for each page.
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        // The page tree is filled in after the loop, once its Kids list is known.
        objs.add(null);
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (String page : pages) {
            int n = page.indexOf('\n');
            String content = page.substring(n + 1);
            // Numbers are taken before the page object is added: for the first page the size is 3,
            // so the page is object 4 and its contents object 5.
            kids.append(objs.size() + 1).append(" 0 R ");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.substring(0, n) + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (objs.size() + 2) + " 0 R >>");
            objs.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        objs.set(1, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.size(); i++) {
            // Offsets count chars, which equal bytes because every char is single-byte; each entry
            // is exactly 20 bytes.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        // startxref must give the offset of the xref keyword, so it is taken before the table is
        // appended.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    @ForType(PdfDocument.class)
    interface PdfReflector {
        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
