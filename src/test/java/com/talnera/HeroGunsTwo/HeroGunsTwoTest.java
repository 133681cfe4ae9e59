/*
 * Robolectric tests that call HeroGunsTwo's static entry points against the billing SDK stub and
 * check what each one produces: toasts, dialogs and log lines. Each test launches a fresh activity
 * first. That launch runs initializeApp, which the test at the start confirms, and so resets the
 * stub to unpaid, auth state 0 and music on. Tests then change the stub's public fields to choose
 * the SDK's answers. Native-side codes and SDK calls are observed only as ShadowLog messages, read
 * through logged().
 */
package com.talnera.HeroGunsTwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeroGunsTwoTest {

	/**
	 * Index n holds onEqu(n+1), so onEqu1 is expected to name billing point [003] and send code 2.
	 */
	private static final Runnable[] ITEMS = { HeroGunsTwo::onEqu1, HeroGunsTwo::onEqu2, HeroGunsTwo::onEqu3,
			HeroGunsTwo::onEqu4, HeroGunsTwo::onEqu5 };

	private HeroGunsTwo activity;

	@Before
	public void launch() {
		// The static entry points rely on this launch having run, and the resulting initializeApp
		// resets the stub fields that the tests then change.
		activity = Robolectric.setupActivity(HeroGunsTwo.class);
	}

	/** The messages logged under a tag, in order; "cocos2dcpp" holds the codes that reached the native side. */
	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Bills through the posted call with the SDK answering the given result, then checks the toast and the codes. */
	private static void assertBilling(Runnable call, int result, String toast, String... codes) {
		// ShadowLog keeps entries across calls in one test, so clearing makes each check cover
		// only this call's codes.
		ShadowLog.clear();
		// Set after launch, because initializeApp overwrites it with 2.
		GameInterface.billingResult = result;
		call.run();
		// Runs anything the call posted to the main thread, so the toast and codes exist before
		// they are compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// When no codes are given, this expects nothing at all logged under the tag.
		assertEquals(Arrays.asList(codes), logged("cocos2dcpp"));
	}

	private static void exitWith(int button) {
		// In the stub, onCMExit leads to an AlertDialog whose positive and negative buttons call
		// onConfirmExit and onCancelExit respectively.
		HeroGunsTwo.onCMExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsTheAppWithTheEngineView() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
		// Reads GLSurfaceView's private fields by reflection, so this depends on the platform's
		// internal field names.
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		List<Integer> sizes = new ArrayList<Integer>();
		for (String size : new String[] { "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize" }) {
			sizes.add(ReflectionHelpers.<Integer>getField(chooser, size));
		}
		// In field order: red 5, green 6, blue 5, alpha 0, depth 16, stencil 8.
		assertEquals(Arrays.asList(5, 6, 5, 0, 16, 8), sizes);
		assertEquals(Arrays.asList("initializeApp " + activity), logged("GameInterface"));
	}

	@Test
	public void confirmedExitSendsNine() {
		exitWith(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("9"), logged("cocos2dcpp"));
	}

	@Test
	public void cancelledExitSendsNothing() {
		exitWith(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(), logged("cocos2dcpp"));
	}

	@Test
	public void moreGamesHandsOnTheActivity() {
		HeroGunsTwo.onMoreGame();
		assertTrue(logged("GameInterface").contains("viewMoreGames " + activity));
	}

	@Test
	public void soundFollowsTheMusicSetting() {
		// Returns 1 at first because launch left music enabled.
		assertEquals(1, HeroGunsTwo.isSoundEnable());
		GameInterface.musicEnabled = false;
		assertEquals(0, HeroGunsTwo.isSoundEnable());
	}

	@Test
	public void onlyAuthStateOneIsVip() {
		// Launch sets auth state to 0; state 2 returning 0 shows that any value other than 1 is
		// not VIP.
		assertEquals(0, HeroGunsTwo.onPlayerVip());
		GameInterface.authState = 1;
		assertEquals(1, HeroGunsTwo.onPlayerVip());
		GameInterface.authState = 2;
		assertEquals(0, HeroGunsTwo.onPlayerVip());
	}

	@Test
	public void onlyAPaidStageIsUnlocked() {
		assertEquals(0, HeroGunsTwo.onStageGame());
		// A failed billing leaves the stage locked and sends no code.
		assertBilling(HeroGunsTwo::onPayStage, 2, "激活关卡失败！");
		assertEquals(0, HeroGunsTwo.onStageGame());
		assertBilling(HeroGunsTwo::onPayStage, 1, "成功激活关卡！", "0");
		assertEquals(1, HeroGunsTwo.onStageGame());
	}

	@Test
	public void failedStageOnlyShowsAToast() {
		assertBilling(HeroGunsTwo::onPayStage, 3, "激活关卡失败！");
	}

	@Test
	public void paidItemsSendTheirCodes() {
		for (int n = 0; n < ITEMS.length; n++) {
			// For n = 0 this expects onEqu1 to toast "[003] 成功！" and send "2"; for n = 4, onEqu5
			// toasts "[007]" and sends "6".
			assertBilling(ITEMS[n], 1, "购买道具：[00" + (n + 3) + "] 成功！", String.valueOf(n + 2));
		}
	}

	@Test
	public void failedItemsSendEight() {
		for (int n = 0; n < ITEMS.length; n++) {
			// Results 2 and 3 both count as failure and send the same code 8.
			assertBilling(ITEMS[n], 2, "购买道具：[00" + (n + 3) + "] 失败！", "8");
			assertBilling(ITEMS[n], 3, "购买道具：[00" + (n + 3) + "] 失败！", "8");
		}
	}

	@Test
	public void paidReviveSendsOne() {
		// Revive bills point [002]. It sends 1 on success and 7 on failure.
		assertBilling(HeroGunsTwo::onRelife, 1, "购买道具：[002] 成功！", "1");
	}

	@Test
	public void failedReviveSendsSeven() {
		assertBilling(HeroGunsTwo::onRelife, 2, "购买道具：[002] 失败！", "7");
		assertBilling(HeroGunsTwo::onRelife, 3, "购买道具：[002] 失败！", "7");
	}
}
