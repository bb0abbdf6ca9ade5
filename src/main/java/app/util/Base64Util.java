/*
 * Standard Base64 encoding and decoding over ALPHABET. DECODE_TABLE, filled once in the static
 * block, maps each character code below 256 to its six-bit value, with -1 for others and 0 for the
 * padding sign. decode trims junk at both ends, sizes the output from the character count, and
 * unpacks four characters into three bytes; encode does the reverse.
 */
package app.util;

import java.util.Arrays;

public final class Base64Util {

    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        int length = ALPHABET.length;
        for(int i = 0; i < length; i++) {
            DECODE_TABLE[(int) (ALPHABET[i])] = i;
        }
        DECODE_TABLE[(int)'='] = 0;
    }


    public static byte[] decode(char[] data) {
        int tail = data.length;

        if (tail == 0) {
            return new byte[0];
        }

        int head = 0;
        tail--;
        // Leading and trailing characters with no table entry are trimmed. '=' counts as valid, so
        // padding stays inside the range.
        while (head < tail && DECODE_TABLE[(int)data[head]] < 0) {
            head++;
        }

        while (tail > 0 && DECODE_TABLE[(int)data[tail]] < 0) {
            tail--;
        }
        int nontrailingCount = tail - head + 1;

        // Count of line separator characters when the input is split into 76-character lines.
        int linesBefore76Chars = data.length > 76 ? (data[76] == '\r' ? nontrailingCount / 78 : 0) << 1 : 0;

        int padding = data[tail] == '=' ? (data[tail - 1] == '=' ? 2 : 1) : 0;

        // Example: 'TWE=' gives 4 characters, 24 bits, 3 bytes, minus one padding byte, so 2
        // bytes. Two 76-character lines joined by CRLF give 154 characters, and 2 are subtracted.
        int decodeLength = ((nontrailingCount - linesBefore76Chars) * 6 >> 3) - padding;
        byte[] decodedData = new byte[decodeLength];

        int mark = 0;
        int decodeIndex = 0;
        // Only whole three-byte groups run through this loop; a shorter final group is left for
        // the tail step.
        int decodeBound = (decodeLength / 3) * 3;
        while (decodeIndex < decodeBound) {
            int value = (DECODE_TABLE[(int) data[head++]] << 18) | (DECODE_TABLE[(int) data[head++]] << 12) | (DECODE_TABLE[(int) data[head++]] << 6) | DECODE_TABLE[(int) data[head++]];

            decodedData[decodeIndex++] = (byte) (value >> 16);
            decodedData[decodeIndex++] = (byte) (value >> 8);
            decodedData[decodeIndex++] = (byte) value;

            // Skip the line separator after every 19 groups (76 characters).
            if (linesBefore76Chars > 0 && (mark = mark + 1) == 19) {
                head += 2;
                mark = 0;
            }
        }

        if (decodeIndex < decodeLength) {
            int x = 0;
            // For 'TWE=', the three characters before the padding fill shifts 18, 12 and 6, and
            // bytes are taken at shifts 16 and 8.
            for (int i = 0; head <= tail - padding; i++) {
                x |= DECODE_TABLE[(int) data[head++]] << (18 - (i * 6));
            }

            for (int r = 16; decodeIndex < decodeLength; r -= 8) {
                decodedData[decodeIndex++] = (byte) (x >> r);
            }
        }

        return decodedData;
    }

    public static String encode(byte[] byteData) {
        // Null and empty input both give an empty string.
        int length = byteData != null ? byteData.length : 0;
        if (length == 0) {
            return new String(new char[0]);
        }

        int evenLen = (length / 3) * 3;
        // Output length rounds up to whole four-character groups: 5 bytes give (4/3+1)*4 = 8
        // characters.
        int cbytes = (((length - 1) / 3) + 1) << 2;
        char[] dest = new char[0 + cbytes];
        int destIndex = 0;

        for(int i = 0; i < evenLen; i += 3) {
            int val = ((byteData[i] & 0xff) << 16) | ((byteData[i+1] & 0xff) << 8) | (byteData[i+2] & 0xff);
            dest[destIndex++] = ALPHABET[(val >>> 18) & 0x3f];
            dest[destIndex++] = ALPHABET[(val >>> 12) & 0x3f];
            dest[destIndex++] = ALPHABET[(val >>> 6 ) & 0x3f];
            dest[destIndex++] = ALPHABET[(val       ) & 0x3f];
        }

        // Pad and encode last bits if source isn't an even multiple of 3.
        int left = length - evenLen; // 0 - 2.
        if (left > 0) {
            // The leftover byte fills bits 10-17 and a second one bits 2-9, so 18 bits split into
            // three six-bit characters. With one byte, the third character becomes '='.
            int val = ((byteData[evenLen] & 0xFF) << 10) | (left == 2 ? ((byteData[length-1] & 0xFF) << 2) : 0);
            dest[cbytes-4] = ALPHABET[val >> 12];
            dest[cbytes-3] = ALPHABET[(val >>> 6) & 0x3f];
            dest[cbytes-2] = left == 2 ? ALPHABET[val & 0x3f] : '=';
            dest[cbytes-1] = '=';
        }

        return new String(dest);
    }
}
