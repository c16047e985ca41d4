/*
 * Runs a button-driven calculator: digit buttons append text to the display, an operator button
 * parses the display into the first operand, stores the operator and clears the display, and
 * equals parses the second operand and shows the result. All arithmetic uses BigDecimal, with a
 * fallback to double for divisions whose quotient has no exact decimal form. The fields carry
 * state between clicks, so an operator must be pressed before equals for a result to appear.
 */
package com.ellevel.calculatorex;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;

public class MainActivity extends AppCompatActivity {

    /**
     * The display is both the input buffer and the output, and every operation reads its operand
     * from it.
     */
    EditText etDispaly;

    /**
     * value1 is set by the operator buttons, value2 by equals, and temp only serves the sign
     * toggle.
     */
    BigDecimal value1,value2,answer,temp;

    /**
     * Stays at the char default of zero until an operator button succeeds, and equalFuntion treats
     * that as no pending operation.
     */
    char operator;

    /**
     * Appends the clicked button's label, so digit and point buttons build the number as typed
     * text, with no checking until an operator or equals parses it.
     */
    public void butNum(View v) {
        Button b = (Button)v;
        String butNum = b.getText().toString();
        etDispaly.setText(etDispaly.getText() + butNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        etDispaly = findViewById(R.id.txt_display);
        // Hides the soft keyboard on every touch so input comes only from the buttons; returning
        // false lets the field still handle the touch, such as placing the cursor.
        etDispaly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                InputMethodManager keyboard = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            }

        });
    }

    public void plusFunction(View view) {
        try{
            // If parsing fails, value1 and the operator keep their earlier values, and the display
            // is cleared.
            value1 = new BigDecimal(etDispaly.getText().toString().trim());
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }

        operator = '+';
        etDispaly.setText("");
    }

    /**
     * Same steps as plusFunction; each operator button differs only in the char it stores.
     */
    public void minusFunction(View view) {
        try{
            value1 = new BigDecimal(etDispaly.getText().toString().trim());
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }
        operator = '-';
        etDispaly.setText("");
    }
    public void devideFunction(View view) {
        try{
            value1 = new BigDecimal(etDispaly.getText().toString().trim());
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }
        operator = '/';
        etDispaly.setText("");
    }

    public void mulFunction(View view) {
        try{
            value1 = new BigDecimal(etDispaly.getText().toString().trim());
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }
        operator = '*';
        etDispaly.setText("");
    }

    public void moduloFunction(View view) {
        try{
            value1 = new BigDecimal(etDispaly.getText().toString().trim());
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }
        operator = '%';
        etDispaly.setText("");
    }

    public void plusMinusFunction(View view) {
        try{
            temp = new BigDecimal(etDispaly.getText().toString().trim());
            // Only the display holds the negated number; value1 stays for the pending operator.
            temp = temp.multiply(new BigDecimal("-1"));
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }
        etDispaly.setText(""+temp);
    }

    /**
     * Combines the stored first operand with the parsed display value. Pressing equals again
     * reuses value1 with the shown result as the second operand, so 2 + 3 gives 5, then 7, then 9.
     */
    public void equalFuntion(View view) {
        try{
            value2 = new BigDecimal(etDispaly.getText().toString().trim());
        }catch (Exception e){
            Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
            etDispaly.setText("");
            return;
        }
        // With no operator chosen yet, the display is left as it is.
        switch (operator){
            case('+'):
                answer = value1.add(value2);
            break;
            case('-'):
                answer = value1.subtract(value2);
                break;
            case('*'):
                answer = value1.multiply(value2);
                break;
            case('/'):
                // divide without a MathContext throws ArithmeticException both for a zero divisor
                // and when the quotient has no exact decimal form, as for 1 / 3. The signum check
                // tells them apart, and the second case falls back to double division, giving
                // 0.3333333333333333.
                try {
                    answer=value1.divide(value2);
                }catch (ArithmeticException a) {
                    if (value2.signum() != 0){
                        double ans = Double.parseDouble("" + value1)/Double.parseDouble("" + value2);
                        answer = new BigDecimal("" + ans);
                    }
                    else {
                        Toast.makeText(this, "Cannot devide from Zero", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                catch(Exception e){
                    Toast.makeText(this, "Please Enter a Valid Numeber", Toast.LENGTH_LONG).show();
                }


                break;

            // remainder takes the sign of value1, so -7 % 3 gives -1.
            case('%'):
                try{
                // A zero divisor makes remainder throw ArithmeticException; the divisor stays shown.
                answer = value1.remainder(value2);
                }catch (ArithmeticException a){
                    Toast.makeText(this, "Cannot devide from Zero", Toast.LENGTH_LONG).show();
                    return;
                }
                catch (Exception e){
                    double ans = Double.parseDouble("" + value1)%Double.parseDouble("" + value2);
                    answer = new BigDecimal(""+ans);
                }
                break;
            default:
                return;
        }
        etDispaly.setText(String.valueOf(answer));
    }

    /**
     * Only the display is cleared; value1 and operator remain, so the next equals still applies
     * the pending operation.
     */
    public void clearFunction(View view) {
        etDispaly.setText("");
    }

    /**
     * Drops the last character, and an empty display is left unchanged.
     */
    public void backSpace(View view) {
        int x = etDispaly.getText().length();
        if (x > 0)
            etDispaly.setText(etDispaly.getText().toString().substring(0,x-1));
    }

    /**
     * Precision minus scale counts the digits before the point; for example, 123.45 has precision
     * 5 and scale 2, giving 3.
     */
    private static int integerDigits(BigDecimal n) {
        // Zero counts as a single integer digit.
        if (n.signum() == 0)
            return 1;
        else
            return n.precision()-n.scale();
    }
}
