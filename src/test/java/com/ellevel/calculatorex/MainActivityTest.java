/*
 * Drives MainActivity under Robolectric by clicking its buttons, which are found by their label
 * text, and then reads the display field and the latest toast. Each test gets a fresh activity
 * from start(). Presses made inside one test build on each other, so one call can depend on the
 * display or pending operator left by the call before it.
 */
package com.ellevel.calculatorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Presses the layout's own keys on MainActivity, started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compared verbatim with the toast text, so these strings must match the activity's messages
     * exactly.
     */
    private static final String INVALID = "Please Enter a Valid Numeber";
    private static final String ZERO = "Cannot devide from Zero";

    private MainActivity activity;
    private EditText display;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        display = activity.findViewById(R.id.txt_display);
    }

    /** Finds the key on the screen that shows the given label. */
    private Button key(String label) {
        ArrayList<View> found = new ArrayList<>();
        // This lookup matches any view whose text contains the label, ignoring case, so "+" also
        // finds "+/-". The exact-match check below keeps only the right key.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (v instanceof Button && ((Button) v).getText().toString().equals(label))
                return (Button) v;
        throw new AssertionError("no key " + label);
    }

    /** Presses the keys whose labels are given, separated by spaces, and returns the display. */
    private String press(String keys) {
        // Splitting on single spaces keeps multi-character labels such as "+/-" and "DEL" whole.
        for (String label : keys.split(" "))
            key(label).performClick();
        return display.getText().toString();
    }

    /** Clears the display and the toasts, presses the keys and returns the toast they showed. */
    private String toastAfter(String keys) {
        ShadowToast.reset();
        // The leading C clears any display text left over, and the reset above makes the latest
        // toast one raised by this sequence.
        press("C " + keys);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void digitAndPointKeysBuildTheNumber() {
        assertEquals("12.5", press("1 2 . 5"));
    }

    @Test
    public void eachOperatorThenEqualsShowsTheAnswer() {
        assertEquals("17", press("C 1 2 + 5 ="));
        assertEquals("-38", press("C 1 2 - 5 0 ="));
        // A decimal operand gives a result with a decimal point: 1.5 * 4 shows "6.0", while whole
        // operands show "17".
        assertEquals("6.0", press("C 1 . 5 * 4 ="));
        assertEquals("2.4", press("C 1 2 / 5 ="));
        assertEquals("2", press("C 1 7 % 5 ="));
    }

    @Test
    public void divisionThatDoesNotEndAndZeroDivisors() {
        assertEquals("0.3333333333333333", press("C 1 / 3 ="));
        assertEquals(ZERO, toastAfter("5 / 0 ="));
        assertEquals(ZERO, toastAfter("5 % 0 ="));
    }

    @Test
    public void operatorOnAnInvalidNumberWarnsAndClears() {
        assertEquals(INVALID, toastAfter("+"));
        assertEquals(INVALID, toastAfter("1 . 2 . 3 *"));
        assertEquals("", display.getText().toString());
        // C clears only the display, so * then warns on an empty field. The pending "7 +" survives
        // this, and the next line's "2 =" gives 9.
        assertEquals(INVALID, toastAfter("7 + C *"));
        assertEquals("9", press("2 ="));
    }

    @Test
    public void plusMinusNegatesTheDisplayForTheNextOperator() {
        assertEquals("-7", press("7 +/-"));
        // The negated -7 is the left operand: -7 + 3 = -4.
        assertEquals("-4", press("+ 3 ="));
        assertEquals("2", press("C 5 + 3 +/- ="));
    }

    @Test
    public void clearAndDeleteKeys() {
        assertEquals("", press("1 2 C"));
        assertEquals("1", press("1 2 DEL"));
        // The display holds "1", so the first DEL empties it and the second DEL has nothing to
        // remove.
        assertEquals("", press("DEL DEL"));
    }

    @Test
    public void touchingTheDisplayKeepsTextAndFocus() {
        press("4 2");
        // Focus is moved away first so the tap below must be what returns focus to the display.
        assertTrue(key("=").requestFocus());
        long now = SystemClock.uptimeMillis();
        display.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        display.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("42", display.getText().toString());
        assertTrue(display.hasFocus());
    }

    @Test
    public void noKeySequenceEndsInAnException() {
        assertEquals(INVALID, toastAfter("5 + ="));
        assertEquals("", display.getText().toString());
        // A new activity drops the operator still pending from "5 +".
        start();
        assertEquals(INVALID, toastAfter("+ 3 ="));
        assertEquals("3", display.getText().toString());
    }
}
