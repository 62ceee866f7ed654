package com.torvazo.note;

/**
 * Base64 encoder with the standard alphabet. Flags as Android's Base64:
 * 1 leaves out the padding, 2 leaves out the line breaks, 4 ends lines
 * with CR LF. Without 2 every line of 76 characters, and the last one,
 * ends with a line break.
 */
class Base64Encoder extends Coder {
    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    /** Three input bytes make four characters: 19 groups make a line of 76. */
    private static final int LINE_GROUPS = 19;

    public final boolean do_padding;
    public final boolean do_newline;
    public final boolean do_cr;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        do_padding = (flags & 1) == 0;
        do_newline = (flags & 2) == 0;
        do_cr = (flags & 4) != 0;
    }

    /**
     * Encodes len bytes of input from offset into output at op, all at once:
     * the input is taken as finished.
     */
    public void process(byte[] input, int offset, int len, boolean finish) {
        int end = offset + len;
        int groups = 0;
        for (int p = offset; p < end; p += 3) {
            int count = Math.min(3, end - p);
            int bits = 0;
            for (int i = 0; i < 3; i++)
                bits = (bits << 8) | (i < count ? input[p + i] & 0xff : 0);
            for (int i = 0; i <= count; i++)
                output[op++] = ALPHABET[(bits >> (18 - 6 * i)) & 0x3f];
            for (int i = count; do_padding && i < 3; i++)
                output[op++] = '=';
            if (do_newline && (++groups == LINE_GROUPS || p + 3 >= end)) {
                if (do_cr)
                    output[op++] = '\r';
                output[op++] = '\n';
                groups = 0;
            }
        }
    }
}
