package com.torvazo.note;

/**
 * Output buffer and write position shared by the coders.
 *
 */
abstract class Coder {
    public byte[] output;
    public int op;
}
