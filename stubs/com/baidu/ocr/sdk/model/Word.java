// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which cannot run here: one recognised field.
package com.baidu.ocr.sdk.model;

public class Word {

    private String words;

    @Override
    public String toString() {
        return words;
    }
}
