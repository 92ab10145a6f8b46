/*
 * Stand-in for the DynamicPDF library (com.cete.dynamicpdf), which no registry serves: only the members the
 * app calls, written for this project. Document.draw hands the PDF writing on to Apache PDFBox.
 */
package com.cete.dynamicpdf;

import com.cete.dynamicpdf.pageelements.Label;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;

/** A PDF document: pages of text labels, written to a file by draw. */
public class Document {

    private final Pages pages = new Pages();
    private String creator;
    private String author;
    private String title;

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Pages getPages() {
        return pages;
    }

    /** Writes the document as a PDF file at path. */
    public void draw(String path) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            PDDocumentInformation info = pdf.getDocumentInformation();
            info.setCreator(creator);
            info.setAuthor(author);
            info.setTitle(title);
            for (Page page : pages.list) {
                PDRectangle box = new PDRectangle(page.size.width, page.size.height);
                if (page.orientation == PageOrientation.LANDSCAPE) {
                    box = new PDRectangle(page.size.height, page.size.width);
                }
                PDPage pdPage = new PDPage(box);
                pdf.addPage(pdPage);
                try (PDPageContentStream content = new PDPageContentStream(pdf, pdPage)) {
                    for (Label label : page.getElements().list) {
                        label.draw(content, page.margin, box.getHeight() - page.margin);
                    }
                }
            }
            pdf.save(new File(path));
        }
    }
}
