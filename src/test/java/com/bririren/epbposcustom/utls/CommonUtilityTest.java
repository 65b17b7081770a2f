/*
 * Tests the port check and the two ways a payment reference is shown on a receipt. Only a valid
 * IPv4 address counts as a network port. With the mask flag 'Y', getPrintPayRef stars every
 * character but the last four, and getPrintPayRef2 returns just those four. Unmasked references
 * are shown whole by the first helper and as "" by the second.
 */
package com.bririren.epbposcustom.utls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.pst.entity.PosPayMethod;

import org.junit.jupiter.api.Test;

class CommonUtilityTest {

    @Test
    void onlyAnIpv4AddressIsANetworkPort() {
        assertTrue(CommonUtility.isNetPort("192.168.1.250"));
        // 256 is outside the 0 to 255 range of an octet, so the address is not a network port.
        assertFalse(CommonUtility.isNetPort("192.168.1.256"));
        assertFalse(CommonUtility.isNetPort("COM1"));
        assertFalse(CommonUtility.isNetPort("/dev/ttyS0"));
    }

    @Test
    void aMaskedPayRefShowsOnlyItsLastFourCharacters() {
        PosPayMethod masked = new PosPayMethod();
        masked.setMaskFlg('Y');
        PosPayMethod plain = new PosPayMethod();
        plain.setMaskFlg('N');

        // A 16-character reference gives 12 stars and then 4444.
        assertEquals("************4444", CommonUtility.getPrintPayRef(masked, "4311222233334444"));
        assertEquals("4444", CommonUtility.getPrintPayRef2(masked, "4311222233334444"));
        assertEquals("4311222233334444", CommonUtility.getPrintPayRef(plain, "4311222233334444"));
        assertEquals("", CommonUtility.getPrintPayRef2(plain, "4311222233334444"));
        // A null pay method leaves the reference unmasked, and a null reference gives "" from both
        // helpers.
        assertEquals("4311222233334444", CommonUtility.getPrintPayRef(null, "4311222233334444"));
        assertEquals("", CommonUtility.getPrintPayRef(masked, null));
        assertEquals("", CommonUtility.getPrintPayRef2(masked, null));
    }
}
