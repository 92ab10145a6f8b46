/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import java.util.ArrayList;
import java.util.List;

/** The elements of a Page, drawn in the order they were added. */
public class PageElements {

    final List<Label> list = new ArrayList<>();

    public void add(Label label) {
        list.add(label);
    }
}
