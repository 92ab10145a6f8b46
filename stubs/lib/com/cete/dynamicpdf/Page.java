/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

/** A page of a Document; its elements are placed from the top left corner inside the margin. */
public class Page {

    final PageSize size;
    final PageOrientation orientation;
    final float margin;
    private final PageElements elements = new PageElements();

    public Page(PageSize size, PageOrientation orientation, float margin) {
        this.size = size;
        this.orientation = orientation;
        this.margin = margin;
    }

    public PageElements getElements() {
        return elements;
    }
}
