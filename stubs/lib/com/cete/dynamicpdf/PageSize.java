/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

/** A paper size in points (portrait). */
public class PageSize {

    public static final PageSize A4 = new PageSize(595.28f, 841.89f);

    final float width;
    final float height;

    private PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
