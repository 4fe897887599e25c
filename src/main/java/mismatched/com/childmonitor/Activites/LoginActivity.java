package mismatched.com.childmonitor.Activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.stetho.Stetho;

import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Database.Loader;
import mismatched.com.childmonitor.Models.UserDetails;
import mismatched.com.childmonitor.R;

/**
 * Handles first-time PIN setup, PIN login and PIN reset via the security question, switching
 * between three layouts on one screen.
 */
public class LoginActivity extends AppCompatActivity {
    EditText inputAnswer, newPinCode, newAnswer, pinNumber;
    Button backButton, btnLogin, submitDetails, btnSubmitAnswer;
    TextView txtForgotPin, txtForgottenQuestion;
    RelativeLayout loginLayout, newPinLayout, forgotPinLayout;
    UserDetails userDetails;
    Spinner newQuestion;
    Contract.DbHelper mDbHelper;
    AlertDialog.Builder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // API level 28 is not supported: warn and close once the dialog goes away
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            AlertDialog.Builder alertIncompat = new AlertDialog.Builder(this);
            alertIncompat.setTitle(getString(R.string.Warning));
            alertIncompat.setMessage(getString(R.string.Not_Compatible));
            alertIncompat.setPositiveButton(getString(R.string.Ok), null);
            final AlertDialog dialog = alertIncompat.create();
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            // Both dismiss and cancel end the activity, so every way of closing the dialog leads
            // to finish().
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }

        Stetho.initializeWithDefaults(this);

        Loader loader = new Loader(this);
        loader.checkIfLoaded();

        alertDialog = new AlertDialog.Builder(this);
        loginLayout = (RelativeLayout) findViewById(R.id.LoginLayout);
        newPinLayout = (RelativeLayout) findViewById(R.id.newPinLayout);
        forgotPinLayout = (RelativeLayout) findViewById(R.id.forgotPinLayout);
        newPinCode = (EditText) findViewById(R.id.newPassword);
        newQuestion = (Spinner) findViewById(R.id.spinNewSecurityQuestions);
        newAnswer = (EditText) findViewById(R.id.newSecurityQuestionAnswer);
        submitDetails = (Button) findViewById(R.id.btnSubmit);
        pinNumber = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtForgotPin = (TextView) findViewById(R.id.txtForgotPin);
        txtForgottenQuestion = (TextView) findViewById(R.id.txtForgottenQuestion);
        btnSubmitAnswer = (Button) findViewById(R.id.btnSubmitAnswer);
        inputAnswer = (EditText) findViewById(R.id.inputAnswer);
        backButton = (Button) findViewById(R.id.btnBack);

        mDbHelper = new Contract.DbHelper(this);
        // Holds the single stored login record; it is null until a PIN has been created.
        userDetails = mDbHelper.getLoginDetails();
        txtForgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginLayout.setVisibility(View.GONE);
                forgotPinLayout.setVisibility(View.VISIBLE);
                txtForgottenQuestion.setText(userDetails.getQuestion());
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginLayout.setVisibility(View.VISIBLE);
                forgotPinLayout.setVisibility(View.GONE);
            }
        });
        btnSubmitAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is matched ignoring case, unlike the PIN, which must match exactly.
                if (inputAnswer.getText().toString().equalsIgnoreCase(userDetails.getAnswer())) {
                    newPinLayout.setVisibility(View.VISIBLE);
                    forgotPinLayout.setVisibility(View.GONE);
                } else {
                    alertDialog.setTitle(getString(R.string.Incorrect));
                    alertDialog.setMessage(getString(R.string.Your_answer_does_not_match));
                    alertDialog.setPositiveButton(getString(R.string.Ok), null);
                    alertDialog.show();
                }
            }
        });

        submitDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layouts are swapped only after a save succeeds; a failed check keeps the
                // setup form and its input.
                boolean finished = createNewDetails();
                if (finished) {
                    swapLayouts();
                }
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparePin();
            }
        });
        pinNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action checks the PIN, but returning true consumes every editor
                // action.
                if(actionId == EditorInfo.IME_ACTION_GO) { comparePin(); }
                return true;
            }
        });
        // Picks the first layout from whether a login record exists yet.
        swapLayouts();
    }

    /**
     * Re-reads the login record, so the field matches the database after a new PIN is saved. With
     * no record it shows setup; otherwise it shows login.
     */
    public void swapLayouts(){
        userDetails = mDbHelper.getLoginDetails();
        if (userDetails == null) {
            loginLayout.setVisibility(View.GONE);
            newPinLayout.setVisibility(View.VISIBLE);
            forgotPinLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            newPinLayout.setVisibility(View.GONE);
            forgotPinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves a new PIN, question and answer, and returns true only when they were stored. Any
     * earlier record is deleted first. The PIN needs at least 4 characters and the answer must not
     * be empty.
     */
    public Boolean createNewDetails() {
        String pin;
        boolean success = false;
        pin = newPinCode.getText().toString();
        // Only the length is checked here; the characters themselves are not tested.
        if (TextUtils.isEmpty(pin) || pin.length() < 4) {
            alertDialog.setTitle(getString(R.string.Not_enough_digits));
            alertDialog.setMessage(getString(R.string.You_must_have_4_digits_in_your_pin));
            alertDialog.setPositiveButton(getString(R.string.Ok), null);
            alertDialog.show();
        } else {
            if (TextUtils.isEmpty(newAnswer.getText().toString())) {
                alertDialog.setTitle(getString(R.string.No_Answer));
                alertDialog.setMessage(getString(R.string.You_must_enter_an_answer_to_a_security_question));
                alertDialog.setPositiveButton(getString(R.string.Ok), null);
                alertDialog.show();
            } else {
                UserDetails newUserDetails = new UserDetails();
                // The old record is removed only once both checks pass, so a rejected entry leaves
                // it in place.
                if (userDetails != null) {
                    mDbHelper.deleteUserDetails(userDetails);

                }
                newUserDetails.setPin(newPinCode.getText().toString());
                newUserDetails.setQuestion(newQuestion.getSelectedItem().toString());
                newUserDetails.setAnswer(newAnswer.getText().toString());
                mDbHelper.addUserDetails(newUserDetails);
                success = true;

            }
        }
        return success;

    }

    /**
     * Checks the typed PIN against the stored one; on a match it opens the tabbed screen and
     * closes login, so Back does not return here.
     */
    public void comparePin() {
        // A fresh builder is used so the message never carries over from the shared dialog used
        // elsewhere.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.Incorrect_Pin_Code));
        alertDialog.setMessage(getString(R.string.The_entered_pin_does_not_match));
        alertDialog.setPositiveButton(getString(R.string.Ok), null);
        if (pinNumber.getText().toString().length() < 1) {
            alertDialog.setMessage(getString(R.string.Please_enter_a_password));
            alertDialog.show();
        } else {
            if (pinNumber.getText().toString().equals(userDetails.getPin())) {

                Intent intent = new Intent(this, TabbedActivity.class);
                startActivity(intent);
                finish();
            } else {
                alertDialog.show();
            }

        }
    }
}
