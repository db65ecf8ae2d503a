package experimental;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

/**
 * Bit operations for [Byte] and [Short].
 */
public final class BitOps {
    /** Performs a bitwise AND operation between the two values. */
    @InlineOnly
    @SinceKotlin(version = "1.1")
    public static final byte and(byte first, byte second) {
        // Operands widen to int and the cast keeps the low 8 bits, so and(-1, 0x0F) yields 15.
        return (byte)(first & second);
    }

    /** Performs a bitwise AND operation between the two values. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final short and(short first, short second) {
        return (short)(first & second);
    }

    /** Inverts the bits in this value. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final byte inv(byte value) {
        // XOR with -1 flips all bits: inv(15) is -16 (0xF0), and inv(0) is -1.
        return (byte)(value ^ -1);
    }

    /** Inverts the bits in this value. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final short inv(short value) {
        return (short)(value ^ -1);
    }

    /** Performs a bitwise OR operation between the two values. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final byte or(byte first, byte second) {
        // Sign extension is harmless here: or(-128, 1) is -127 because the cast restores the low
        // byte.
        return (byte)(first | second);
    }

    /** Performs a bitwise OR operation between the two values. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final short or(short first, short second) {
        return (short)(first | second);
    }

    /** Performs a bitwise XOR operation between the two values. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final byte xor(byte first, byte second) {
        return (byte)(first ^ second);
    }

    /** Performs a bitwise XOR operation between the two values. */
    @InlineOnly
    @SinceKotlin(version = "1.1") public static final short xor(short first, short second) {
        return (short)(first ^ second);
    }
}
