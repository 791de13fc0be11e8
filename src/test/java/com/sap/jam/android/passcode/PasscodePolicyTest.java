package com.sap.jam.android.passcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.jam.android.common.helper.SecureStoreHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the passcode screens apply while the user types, as the screens call them (at most
 * 2 repeats or steps in a run), and the change of server policy that forces a new passcode.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodePolicyTest {

    // The policy flags live in the shared store, static state that outlasts the test's application.
    @After
    public void deleteStores() {
        SecureStoreHelper.clearJamSecureStores();
    }

    @Test
    public void passcodePolicy() {
        // repeated digits: three equal digits anywhere break the rule, two don't
        assertFalse("111 repeats", PasscodeHelper.doesPasscodeConformToRepeatingNumbersPolicy("2111", 2));
        assertTrue("11 twice is allowed", PasscodeHelper.doesPasscodeConformToRepeatingNumbersPolicy("112112", 2));
        assertTrue("letters are not digits", PasscodeHelper.doesPasscodeConformToRepeatingNumbersPolicy("aaa", 2));
        assertFalse("bbb repeats a character", PasscodeHelper.doesPasscodeConformToRepeatingCharactersPolicy("x1bbb", 2));

        // sequences of digits, up or down; the digits don't wrap around
        assertFalse("345 ascends", PasscodeHelper.doesPasscodeConformToSequentialNumbersPolicy("813456", 2));
        assertFalse("987 descends", PasscodeHelper.doesPasscodeConformToSequentialNumbersPolicy("29870", 2));
        assertTrue("901 is no sequence", PasscodeHelper.doesPasscodeConformToSequentialNumbersPolicy("901901", 2));

        // sequences of letters in one case, or of digits, in an alphanumeric password
        assertFalse("abc ascends", PasscodeHelper.doesPasscodeConformToSequentialCharactersPolicy("x9abc", 2));
        assertFalse("CBA descends", PasscodeHelper.doesPasscodeConformToSequentialCharactersPolicy("CBAx9", 2));
        assertFalse("123 in a password", PasscodeHelper.doesPasscodeConformToSequentialCharactersPolicy("pw123", 2));
        assertTrue("aBc mixes cases", PasscodeHelper.doesPasscodeConformToSequentialCharactersPolicy("aBc89a", 2));

        // length: what is no longer than the allowed run can't break a rule
        assertTrue("12 is within length", PasscodeHelper.doesPasscodeConformToSequentialNumbersPolicy("12", 2));

        // characters a passcode of digits or an alphanumeric password accepts
        assertTrue(PasscodeHelper.isNumericChar('7'));
        assertFalse(PasscodeHelper.isNumericChar('a'));
        assertTrue(PasscodeHelper.isAlphaNumericChar('Z'));
        assertFalse("only ASCII", PasscodeHelper.isAlphaNumericChar('é'));

        // a passcode set under one policy must be changed when the server asks for alphanumeric
        PasscodeHelper.updateServerRequirePasscode(true);
        PasscodeHelper.updateCurrentRequirePasscode(true);
        assertFalse(PasscodeHelper.needChangePassword());
        PasscodeHelper.updateServerRequirePasswordAlphaNumeric(true);
        assertTrue("the server now asks for alphanumeric", PasscodeHelper.needChangePassword());
    }
}
