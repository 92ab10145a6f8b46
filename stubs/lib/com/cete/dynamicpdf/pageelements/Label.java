/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf.pageelements;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.TextAlign;

import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;

/** One line of text in a box at (x, y) from the top left of the page's content area. */
public class Label {

    private static final Color BLACK = Color.a("black");

    private final String text;
    private final float x;
    private final float y;
    private final float width;
    private final Font font;
    private final float fontSize;
    private final TextAlign align;
    private final Color color;

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align) {
        this(text, x, y, width, height, font, fontSize, align, BLACK);
    }

    public Label(String text, float x, float y, float width, float height, Font font, float fontSize, TextAlign align,
                 Color color) {
        this.text = text == null ? "" : text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.font = font;
        this.fontSize = fontSize;
        this.align = align;
        this.color = color;
    }

    /** Draws the label; left and top are the page's content origin in PDF coordinates. */
    public void draw(PDPageContentStream content, float left, float top) throws IOException {
        PDType1Font pdFont = font.pdFont();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            String glyph = new String(Character.toChars(codePoint));
            try {
                pdFont.encode(glyph);
                shown.append(glyph);
            } catch (IllegalArgumentException | IOException e) {
                shown.append('?');
            }
            i += Character.charCount(codePoint);
        }
        float textWidth = pdFont.getStringWidth(shown.toString()) / 1000 * fontSize;
        float offset = 0;
        if (align == TextAlign.CENTER) {
            offset = (width - textWidth) / 2;
        } else if (align == TextAlign.RIGHT) {
            offset = width - textWidth;
        }
        content.beginText();
        content.setFont(pdFont, fontSize);
        float[] rgb = color.rgb();
        content.setNonStrokingColor(rgb[0], rgb[1], rgb[2]);
        content.newLineAtOffset(left + x + offset, top - y - fontSize);
        content.showText(shown.toString());
        content.endText();
    }
}
