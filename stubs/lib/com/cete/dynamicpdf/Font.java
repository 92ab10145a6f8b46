/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/** One of the PDF standard fonts. */
public class Font {

    private static final Font HELVETICA = new Font(Standard14Fonts.FontName.HELVETICA);
    private static final Font HELVETICA_BOLD = new Font(Standard14Fonts.FontName.HELVETICA_BOLD);

    private final Standard14Fonts.FontName name;
    private PDType1Font pdFont;

    private Font(Standard14Fonts.FontName name) {
        this.name = name;
    }

    public static Font getHelvetica() {
        return HELVETICA;
    }

    public static Font getHelveticaBold() {
        return HELVETICA_BOLD;
    }

    /** The PDFBox font (made on first use). */
    public synchronized PDType1Font pdFont() {
        if (pdFont == null) {
            pdFont = new PDType1Font(name);
        }
        return pdFont;
    }
}
