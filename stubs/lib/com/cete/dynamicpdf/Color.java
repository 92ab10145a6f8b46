/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

/** A text colour. */
public class Color {

    private final float[] rgb;

    private Color(int rgb) {
        this.rgb = new float[] {((rgb >> 16) & 0xff) / 255f, ((rgb >> 8) & 0xff) / 255f, (rgb & 0xff) / 255f};
    }

    /** Red, green and blue, each 0 to 1. */
    public float[] rgb() {
        return rgb.clone();
    }

    /** The colour of the given name (black, blue, red, green, gray); black for any other name. */
    public static Color a(String name) {
        switch (name.toLowerCase(java.util.Locale.ROOT)) {
            case "blue":
                return new Color(0x0000ff);
            case "red":
                return new Color(0xff0000);
            case "green":
                return new Color(0x008000);
            case "gray":
            case "grey":
                return new Color(0x808080);
            default:
                return new Color(0x000000);
        }
    }
}
