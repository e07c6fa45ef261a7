/*
 * Returns an InputFilter that rebuilds inserted text without emoji-like code points, copying only
 * once something has to be dropped.
 */
package com.lanmenex.smartlife.common.utils;

import android.text.InputFilter;

/**
 * 输入过滤
 */
public class InputFilterUtils {

    /**
     * 去掉输入中的表情符号（代理对与符号类字符）
     */
    public static InputFilter emojiFilters() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                // Any supplementary character counts as emoji, as do So symbols, variation
                // selectors and the zero width joiner that combines emoji.
                boolean emoji = len > 1 || Character.getType(cp) == Character.OTHER_SYMBOL
                        || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D;
                // The builder is created at the first dropped code point and seeded with the text
                // before it.
                if (emoji && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!emoji && kept != null) {
                    kept.appendCodePoint(cp);
                }
                i += len;
            }
            // null tells the framework to accept the input unchanged; otherwise the kept text
            // replaces it without the source's spans.
            return kept;
        };
    }
}
