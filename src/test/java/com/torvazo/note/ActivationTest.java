/*
 * Drives the activation screen through the launcher host, with a device registered eight days ago.
 * The tests check the page flips, that a short code field blocks sending, and that the keyboard
 * hides once all fields are full. They also cover the dialogs for refused and failed codes, the
 * storage of an accepted code, and that leaving ends the app.
 */
package com.torvazo.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class ActivationTest extends AppCase {
    private ActivationActivity activation;

    @Before
    public void openActivation() throws Exception {
        // Eight days back is past the seven-day trial, so host.start() lands on ActivationActivity
        // and the cast holds.
        registered(System.currentTimeMillis() - 8 * DAY);
        activation = (ActivationActivity) host.start();
    }

    @Test
    public void pageButtonsFlipToTheirPagesAndBack() throws Exception {
        ViewFlipper flipper = view("flipActivation");
        run("tap btnEnterCode");
        assertEquals(1, flipper.getDisplayedChild());
        run("tap btnCodeBack");
        assertEquals(0, flipper.getDisplayedChild());
        run("tap btnGetCode");
        assertEquals(2, flipper.getDisplayedChild());
        run("tap btnGetCodeBack");
        assertEquals(0, flipper.getDisplayedChild());
    }

    @Test
    public void aShortFieldTakesTheFocusAndNothingIsSent() throws Exception {
        // Field two gets only three characters. The click moves focus to that field and no dialog
        // appears.
        run("tap btnEnterCode", "type editCode1 ABCD", "type editCode2 EFG", "type editCode3 HIJK", "type editCode4 LMNO", "tap btnActivate");
        assertTrue(((EditText) view("editCode2")).isFocused());
        assertNull(dialog());
    }

    @Test
    public void fourFullFieldsHideTheKeyboard() throws Exception {
        run("tap btnEnterCode", "type editCode1 ABCD", "type editCode2 EFGH", "type editCode3 IJKL");
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown by hand so that hiding it can be observed: three characters in the
        // last field leave it up, and the fourth hides it.
        keyboard.showSoftInput(view("editCode4"), 0);
        run("type editCode4 MNO");
        assertTrue(keyboardShown());
        run("type editCode4 MNOP");
        assertFalse(keyboardShown());
    }

    @Test
    public void theServerRefusesTheCode() throws Exception {
        // With the stub server at version 1 this code is refused. The error dialog shows, the
        // screen stays, and no activation is stored.
        serve(1);
        run("tap btnEnterCode", "type editCode1 ABCD", "type editCode2 EFGH", "type editCode3 IJKL", "type editCode4 MNOP", "tap btnActivate");
        assertEquals("激活失败: 您输入的是一个无效的激活码，请核对您是否正确输入。", dialog());
        assertTrue(host.top() instanceof ActivationActivity);
        assertFalse(prefs().contains("activation"));
    }

    @Test
    public void answersOtherThanRefusalAreHandled() throws Exception {
        EditText code = view("editCode1");
        // The same EditText fills all four fields. The answers below are passed straight to
        // ActivationResponseHandler as JSON, without a request.
        ActivateClickListener click = new ActivateClickListener(activation, code, code, code, code);
        // A waiting dialog is put up before each answer, so each check reads the dialog the
        // handler leaves in its place.
        activation.dialogHelper.show("请稍候", "正在激活");
        // Answer code 3 gives the already-used message, 5 gives the unexpected-error message, and
        // 1 stores the code and moves on.
        new ActivationResponseHandler(click, "ABCD1234EFGH5678").onResult(new JSONObject("{\"code\":3,\"name\":\"\"}"));
        assertTrue(dialog().startsWith("激活失败: 您输入激活码已经在另一个设备上激活使用"));
        activation.dialogHelper.show("请稍候", "正在激活");
        new ActivationResponseHandler(click, "ABCD1234EFGH5678").onResult(new JSONObject("{\"code\":5,\"name\":\"\"}"));
        assertEquals("意外错误: 服务器在处理过程中发生意外错误，请稍后再试。", dialog());
        // an accepted code is stored, and MainActivity thanks the user
        activation.dialogHelper.show("请稍候", "正在激活");
        new ActivationResponseHandler(click, "ABCD1234EFGH5678").onResult(new JSONObject("{\"code\":1,\"name\":\"someone\"}"));
        // settle lets the switch to MainActivity complete before the top activity, preferences and
        // dialog are checked.
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("ABCD1234EFGH5678", prefs().getString("activation", ""));
        assertTrue(dialog().startsWith("激活成功"));
    }

    @Test
    public void leavingClosesTheApp() throws Exception {
        run("key back", "tap 退出");
        // Leaving sets RESULT_CANCELED and finishes, so the host has no activity left on top.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activation).getResultCode());
        assertNull(host.top());
    }
}
