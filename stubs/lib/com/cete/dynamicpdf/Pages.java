/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

import java.util.ArrayList;
import java.util.List;

/** The pages of a Document. */
public class Pages {

    final List<Page> list = new ArrayList<>();

    public void add(Page page) {
        list.add(page);
    }
}
