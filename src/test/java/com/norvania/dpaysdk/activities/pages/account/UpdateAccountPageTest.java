/*
 * Exercises the user-centre page that links the signed-in guest to an account, against Api's
 * account table (player01 with pass01 succeeds, while a wrong password or banned01 fails). Each
 * test starts from a freshly signed-in guest, with the centre opened from the intent the game
 * started. Views are found by resource name, and each submit waits on the update button, which is
 * disabled while a request runs.
 */
package com.norvania.dpaysdk.activities.pages.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivotor.conch.DJ.GameHost;
import com.brivotor.conch.DJ.PlatformDPayGameFunc;
import com.brivotor.conch.PlatformFunc;
import com.norvania.dpaysdk.activities.pages.register.RegisterPage;
import com.norvania.dpaysdk.page.PageActivity;
import com.norvania.dpaysdk.res.ResourceHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UpdateAccountPageTest extends GameHost {
	private ActivityController<PageActivity> centre;
	private UpdateAccountPage page;

	@Before
	public void openUserCentreAsAGuest() throws Exception {
		PlatformDPayGameFunc.dealEnterPlatform();
		runPosted();
		PlatformDPayGameFunc.showPlatformCenterView();
		runPosted();
		centre = Robolectric.buildActivity(PageActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		page = (UpdateAccountPage) centre.get().getPageManager().getTopPage();
	}

	private <T extends View> T view(String name) {
		return centre.get().findViewById(ResourceHelper.getId(name));
	}

	private EditText type(String user, String password) {
		this.<EditText>view("dpay_et_user").setText(user);
		EditText passwordEdit = view("dpay_et_password");
		passwordEdit.setText(password);
		return passwordEdit;
	}

	private void submit(String user, String password) throws InterruptedException {
		type(user, password);
		view("dpay_btn_update_account").performClick();
		waitForResult();
	}

	private void waitForResult() throws InterruptedException {
		// The button must be disabled right after the click, which shows that a request started
		// rather than a field error.
		assertFalse(page.updateButton.isEnabled());
		// The request runs on its own thread and posts its result to the main looper, so the loop
		// sleeps and idles it, up to 100 times 20 ms (about two seconds), until the button is
		// enabled again; a timeout falls through to the test's own assertions.
		for (int i = 0; i < 100 && !page.updateButton.isEnabled(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void linkingAnAccountShowsTheSuccessPageAndSignsInAsTheAccount() throws Exception {
		submit("player01", "pass01");
		assertTrue(centre.get().getPageManager().getTopPage() instanceof UpdateSuccessPage);
		assertEquals("Player One", PlatformDPayGameFunc.getNikename());
		PlatformFunc.received.clear();
		PlatformDPayGameFunc.dealEnterPlatform();
		runPosted();
		// The linked account's id 20001 replaces the guest's, so entering the platform reports it
		// rather than signing in a new guest.
		assertTrue(PlatformFunc.received.get(0).startsWith("onPlatformLoginSuccess 20001 "));
	}

	@Test
	public void failuresShowTheirMessageAndEnableTheButtonAgain() throws Exception {
		submit("player01", "wrong");
		// The toast shows the ResultCode's message; banned01 has the right password, so the
		// forbidden flag decides the result.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(page.updateButton.isEnabled());
		submit("banned01", "pass02");
		assertEquals("该账号已被禁用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyInputMarksItsFieldAndDoneSubmits() throws Exception {
		// A blank user name is rejected like an empty one, and the error goes on the empty field.
		type(" ", "pass01");
		view("dpay_btn_update_account").performClick();
		assertEquals("账号和密码不能为空", this.<EditText>view("dpay_et_user").getError());
		EditText password = type("player01", "");
		password.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("账号和密码不能为空", password.getError());
		// No request started, so the button stayed enabled.
		assertTrue(page.updateButton.isEnabled());
		type("player01", "pass01").onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitForResult();
		assertTrue(centre.get().getPageManager().getTopPage() instanceof UpdateSuccessPage);
	}

	@Test
	public void clearIconsShowWhileTheirFieldHoldsTextAndClearIt() {
		View userClear = view("dpay_iv_account_clear");
		View passwordClear = view("dpay_iv_password_clear");
		assertEquals(View.GONE, userClear.getVisibility());
		type("player01", "pass01");
		assertEquals(View.VISIBLE, userClear.getVisibility());
		passwordClear.performClick();
		assertEquals("", this.<EditText>view("dpay_et_password").getText().toString());
		assertEquals(View.GONE, passwordClear.getVisibility());
	}

	@Test
	public void rotatingKeepsTheInputAndFocusesThePassword() {
		type("player01", "pass01");
		RuntimeEnvironment.setQualifiers("+land");
		// PageActivity is kept across the change and passes it to the top page, which must keep
		// both texts.
		centre.configurationChange();
		assertEquals("player01", this.<EditText>view("dpay_et_user").getText().toString());
		EditText password = view("dpay_et_password");
		assertEquals("pass01", password.getText().toString());
		assertTrue(password.hasFocus());
	}

	@Test
	public void registerOpensRegisterPageAndBackReturnsWithTheButtonEnabled() {
		view("dpay_btn_91register").performClick();
		assertTrue(centre.get().getPageManager().getTopPage() instanceof RegisterPage);
		assertEquals("注册账号", centre.get().getTitle());
		centre.get().onBackPressed();
		// Back pops RegisterPage and shows the same page object again, not a new one.
		assertEquals(page, centre.get().getPageManager().getTopPage());
		assertTrue(view("dpay_btn_91register").isEnabled());
	}
}
