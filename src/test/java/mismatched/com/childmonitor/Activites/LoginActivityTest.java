package mismatched.com.childmonitor.Activites;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mismatched.com.childmonitor.Database.Contract;
import mismatched.com.childmonitor.Models.UserDetails;
import mismatched.com.childmonitor.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Starts the app from its launcher and sets the PIN 1234 with the answer "Rex". */
    public static LoginActivity startWithPin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submitNewPin(login, "1234", "Rex");
        return login;
    }

    /** Starts the app, sets a PIN and logs in: the TabbedActivity that login opens. */
    public static TabbedActivity loginToTabs() {
        LoginActivity login = startWithPin();
        type(login, R.id.password, "1234");
        login.findViewById(R.id.btnLogin).performClick();
        return Robolectric.buildActivity(TabbedActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    public static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    public static void submitNewPin(LoginActivity login, String pin, String answer) {
        type(login, R.id.newPassword, pin);
        type(login, R.id.newSecurityQuestionAnswer, answer);
        login.findViewById(R.id.btnSubmit).performClick();
    }

    public static String latestDialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    public static boolean shown(LoginActivity login, int id) {
        return login.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstStartSavesPinQuestionAndAnswerThenShowsLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Contract.DbHelper db = new Contract.DbHelper(login);
        assertTrue(shown(login, R.id.newPinLayout));

        submitNewPin(login, "123", "Rex");
        assertEquals("Not enough digits", latestDialogTitle());
        submitNewPin(login, "1234", "");
        assertEquals("No Answer", latestDialogTitle());
        assertNull(db.getLoginDetails());
        assertTrue(shown(login, R.id.newPinLayout));

        submitNewPin(login, "1234", "Rex");
        UserDetails saved = db.getLoginDetails();
        assertEquals("1234", saved.getPin());
        assertEquals(login.getResources().getStringArray(R.array.Questions)[0], saved.getQuestion());
        assertEquals("Rex", saved.getAnswer());
        assertTrue(shown(login, R.id.LoginLayout));
        assertTrue(!shown(login, R.id.newPinLayout));
    }

    @Test
    public void rightPinOpensTabsAndClosesLogin() {
        LoginActivity login = startWithPin();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter a password",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(login, R.id.password, "4321");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Incorrect Pin Code", latestDialogTitle());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password, "1234");
        ((TextView) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(TabbedActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void rightAnswerInAnyCaseLetsANewPinReplaceTheOld() {
        LoginActivity login = startWithPin();
        login.findViewById(R.id.txtForgotPin).performClick();
        assertTrue(shown(login, R.id.forgotPinLayout));
        assertEquals(login.getResources().getStringArray(R.array.Questions)[0],
                ((TextView) login.findViewById(R.id.txtForgottenQuestion)).getText().toString());

        type(login, R.id.inputAnswer, "Cat");
        login.findViewById(R.id.btnSubmitAnswer).performClick();
        assertEquals("Incorrect", latestDialogTitle());
        login.findViewById(R.id.btnBack).performClick();
        assertTrue(shown(login, R.id.LoginLayout));

        login.findViewById(R.id.txtForgotPin).performClick();
        type(login, R.id.inputAnswer, "rEX");
        login.findViewById(R.id.btnSubmitAnswer).performClick();
        assertTrue(shown(login, R.id.newPinLayout));
        submitNewPin(login, "5678", "Dog");

        Contract.DbHelper db = new Contract.DbHelper(login);
        assertEquals(1, db.getReadableDatabase().query(Contract.LOGIN_TABLE, null, null, null, null, null, null).getCount());
        assertEquals("5678", db.getLoginDetails().getPin());
        assertTrue(shown(login, R.id.LoginLayout));
    }
}
