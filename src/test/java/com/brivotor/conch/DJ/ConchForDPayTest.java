/*
 * Drives the game's platform entry points and checks, through PlatformFunc.received, what reaches
 * the native side and on which thread. Each entry call is followed by runPosted so that
 * main-thread callbacks and the GL thread's reports finish before the assertions run. GameHost
 * gives each test a fresh game with received emptied.
 */
package com.brivotor.conch.DJ;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivotor.conch.PlatformFunc;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.PlatformDataManager;
import com.norvania.dpaysdk.activities.pages.account.UpdateAccountPage;
import com.norvania.dpaysdk.entity.DPayRechargeOrder;
import com.norvania.dpaysdk.listener.DPayRechargeListener;
import com.norvania.dpaysdk.page.PageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ConchForDPayTest extends GameHost {

	@Test
	public void startUpRegistersThePlatformClassWithTheNativeSide() {
		// GameHost nulls platformClass before building the game, so a match shows that start-up
		// itself set it.
		assertEquals(PlatformDPayGameFunc.class, PlatformFunc.platformClass);
	}

	@Test
	public void logInSignsInAGuestOnceAndThenReportsItAgain() throws Exception {
		PlatformDPayGameFunc.dealEnterPlatform();
		runPosted();
		assertTrue(DPayManager.isUserLoggedIn());
		String guest = loginSuccess();
		// A second entry must not sign in again: a new sign-in draws a new id and session, and the
		// list would then differ.
		PlatformDPayGameFunc.dealEnterPlatform();
		runPosted();
		assertEquals(asList(guest, guest), PlatformFunc.received);
	}

	@Test
	public void callbacksWithoutASignedInUserReportOneFailure() throws Exception {
		// No user is signed in here, yet the two callbacks together must produce a single failure
		// report.
		game.loginListener.onLogin();
		game.switchAccountListener.onSwitchAccount();
		runPosted();
		assertEquals(asList(FAILED), PlatformFunc.received);
	}

	@Test
	public void leavingTheSDKReportsAFailureOnlyBeforeALoginStarted() throws Exception {
		openAndLeaveUserCentre();
		assertEquals(asList(FAILED), PlatformFunc.received);
		PlatformDPayGameFunc.dealEnterPlatform();
		runPosted();
		PlatformFunc.received.clear();
		openAndLeaveUserCentre();
		assertTrue(PlatformFunc.received.isEmpty());
	}

	private void openAndLeaveUserCentre() throws Exception {
		PlatformDPayGameFunc.showPlatformCenterView();
		runPosted();
		PageActivity centre = Robolectric.buildActivity(PageActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		assertTrue(centre.getPageManager().getTopPage() instanceof UpdateAccountPage);
		// Back pops the only page, so the stack empties and PageActivity finishes, which posts the
		// SDK-exit callback that the next runPosted delivers.
		centre.onBackPressed();
		assertTrue(centre.isFinishing());
		runPosted();
	}

	@Test
	public void changeAccountSignsInANewGuestOnlyForLogoutTypeZero() throws Exception {
		PlatformDPayGameFunc.showPlatformLoginView();
		runPosted();
		String first = loginSuccess();
		// Logout type 1 reports nothing; only type 0 signs in a new guest, whose id and session
		// differ from the first.
		PlatformDPayGameFunc.dealPlatformLoginOut(1);
		runPosted();
		PlatformDPayGameFunc.dealPlatformLoginOut(0);
		runPosted();
		assertEquals(asList(first, loginSuccess()), PlatformFunc.received);
		assertFalse(first.equals(loginSuccess()));
	}

	@Test
	public void rechargeSubmitsAnUnpaidOrderWithANewIdEachTime() throws Exception {
		final List<DPayRechargeOrder> submitted = new ArrayList<>();
		DPayManager.setRechargeListener(new DPayRechargeListener() {
			public void onRechargeSubmitted(DPayRechargeOrder o) {
				submitted.add(o);
			}

			public void onRechargeFinished(DPayRechargeOrder o) {
				fail("paid");
			}
		});
		// DPayManager only reports orders as submitted, never finished; identical arguments must
		// still give different recharge ids, and userInfo joins the second and first arguments as
		// 3@7.
		PlatformDPayGameFunc.showPlatformRechargeView(7, 3, 6, "order");
		PlatformDPayGameFunc.showPlatformRechargeView(7, 3, 6, "order");
		runPosted();
		assertEquals("3@7", submitted.get(0).userInfo);
		assertFalse(submitted.get(0).rechargeId.equals(submitted.get(1).rechargeId));
	}

	@Test
	public void nicknameFallsBackToTheGuestLabel() throws Exception {
		PlatformDPayGameFunc.dealEnterPlatform();
		runPosted();
		assertEquals("游客账号", PlatformDPayGameFunc.getNikename());
		// A blank user name counts as no name; the nickname is read from the shared user on each
		// call.
		PlatformDataManager.getInstance().getUser().userName = " ";
		assertEquals("游客账号", PlatformDPayGameFunc.getNikename());
		PlatformDataManager.getInstance().getUser().userName = "Ann";
		assertEquals("Ann", PlatformDPayGameFunc.getNikename());
	}

	@Test
	public void linksOpenAViewIntent() {
		PlatformDPayGameFunc.dealPlatformJumpUrl("https://example.com/news");
		Intent jump = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, jump.getAction());
		assertEquals("https://example.com/news", jump.getDataString());
		PlatformDPayGameFunc.dealPlatformEvaluation("market://details?id=game");
		assertEquals("market://details?id=game", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void exitFinishesTheGameAndDestroyClearsTheListeners() throws Exception {
		PlatformDPayGameFunc.dealPlatformExitGame();
		runPosted();
		assertTrue(game.isFinishing());
		// After destroy, a login still signs in a guest and posts onLogin, but nothing reaches the
		// native side.
		controller.destroy();
		DPayManager.login(game);
		runPosted();
		assertTrue(PlatformFunc.received.isEmpty());
	}
}
