/*
 * Checks that BitOps on byte and short values wraps results to the narrow type, so the sign
 * follows the top kept bit: inverting Byte.MAX_VALUE gives Byte.MIN_VALUE.
 */
package experimental;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitOpsTest {

    @Test
    public void byteOpsKeepTheLowEightBits() {
        // A byte of -1 is all ones, so and with 0x0F keeps 15.
        assertEquals(15, BitOps.and((byte) -1, (byte) 0x0F));
        assertEquals(-127, BitOps.or(Byte.MIN_VALUE, (byte) 1));
        assertEquals(-16, BitOps.xor((byte) -1, (byte) 0x0F));
        assertEquals(-16, BitOps.inv((byte) 15));
        assertEquals(Byte.MIN_VALUE, BitOps.inv(Byte.MAX_VALUE));
    }

    @Test
    public void shortOpsKeepTheLowSixteenBits() {
        assertEquals(0xFF, BitOps.and((short) -1, (short) 0xFF));
        assertEquals(-32767, BitOps.or(Short.MIN_VALUE, (short) 1));
        assertEquals(-256, BitOps.xor((short) -1, (short) 0xFF));
        assertEquals(-1, BitOps.inv((short) 0));
        assertEquals(Short.MIN_VALUE, BitOps.inv(Short.MAX_VALUE));
    }
}
