/*
 * Supplies PrintBuilder with the sizes that depend on the paper. width goes to the superclass,
 * while paperWidth drives the three overrides.
 */
package escpos;

import java.io.IOException;

import printer.receipt.PrintBuilder;

/**
 * 热敏小票打印机：按纸宽（毫米）定每行字符数与图片宽度
 */
public class PrintBuilderImpl extends PrintBuilder {

    /** 纸宽，毫米（58 或 80） */
    private final int paperWidth;

    public PrintBuilderImpl(int paperWidth, int width) throws IOException {
        super(width);
        this.paperWidth = paperWidth;
    }

    /**
     * 每行字符数：80 毫米 48 个，更窄的 32 个；放大字体时按倍数减少
     */
    @Override
    public int getLineWidth(int letterWidth) {
        int columns = paperWidth >= 80 ? 48 : 32;
        // Integer division applies. For example, letterWidth 1 on 80 mm gives 48 / 2 = 24, and
        // letterWidth 2 on 58 mm gives 32 / 3 = 10.
        return letterWidth > 0 ? columns / (letterWidth + 1) : columns;
    }

    /**
     * 分割线由 "- " 组成，数量为每行字符数的一半
     */
    @Override
    public int getDashCount() {
        // For example, 80 mm gives 48 / 2 = 24 pairs.
        return getLineWidth(0) / 2;
    }

    @Override
    public int getMaxImageWidth() {
        // Pixel widths; any paper narrower than 80 mm gets 384.
        return paperWidth >= 80 ? 576 : 384;
    }
}
