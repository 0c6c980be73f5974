/*
 * Creates the game activity, which initialises the SDK, then drives SDKHelper's static calls. It
 * checks results through the SDK object's public fields: login codes and the kept session, logout,
 * payment fields, role data, the user center, exit choices, and resource lookup by name.
 */
package com.velrora.renlong.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.game.zhijianjianghu.uc.R;
import com.velrora.renlong.ResourceHelper;
import com.velrora.renlong.renlong;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The SDK as the game calls it, once renlong has initialised it. */
@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {

	private final UCGameSDK sdk = UCGameSDK.defaultSDK();
	private renlong game;

	@Before
	public void startGame() {
		// The SDK singleton outlives each test, so its login answer is reset before the game
		// starts.
		sdk.loginCode = 0;
		game = Robolectric.setupActivity(renlong.class);
	}

	private void login(int code) {
		sdk.loginCode = code;
		SDKHelper.login();
		// Lets main-looper work queued up to 300 ms ahead run, so the login's results are in place
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void loginKeepsTheSessionAndMinus600OnlyFailsWithout() {
		// -600 before any login leaves the user signed out.
		login(-600);
		assertFalse(SDKHelper.isLogined());
		login(0);
		// After a successful login, the session is the SDK's sid, the nickname falls back to the
		// defaultusername string, and userId is empty.
		assertEquals(sdk.getSid(), SDKHelper.session());
		assertEquals(game.getString(R.string.defaultusername), SDKHelper.nickName());
		assertEquals("", SDKHelper.userId());
		assertTrue(SDKHelper.isLogined());
		// -600 after a login keeps the existing session.
		login(-600);
		assertEquals(sdk.getSid(), SDKHelper.session());
		// Any other failure code, here -10, leaves the user signed out.
		login(-10);
		assertFalse(SDKHelper.isLogined());
	}

	@Test
	public void logoutEndsTheSessionOnTheGlThread() {
		login(0);
		SDKHelper.logout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(SDKHelper.isLogined());
	}

	@Test
	public void payHandsTheDealToTheSdk() {
		// The first argument becomes customInfo, the server id stays 0, and the role id, role name
		// and amount 6.0 pass through unchanged.
		SDKHelper.pay("deal-1", "p1", "Gems", "t", "Hero", "r1", 6.0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		PaymentInfo info = sdk.lastPayment;
		assertEquals("deal-1", info.customInfo);
		assertEquals(0, info.serverId);
		assertEquals("r1", info.roleId);
		assertEquals("Hero", info.roleName);
		assertEquals(6.0f, info.amount, 0f);
	}

	@Test
	public void playerInfoAndUserCenterReachTheSdk() throws Exception {
		SDKHelper.submitPlayerInfo("S1", "r1", "Hero", "12", 3);
		assertEquals("loginGameRole", sdk.extendDataType);
		JSONObject data = sdk.extendData;
		// roleLevel goes over as the string "12" and zoneId as the number 3, with the zone name S1
		// beside it.
		assertEquals("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"zoneId\":3,\"zoneName\":\"S1\"}",
				data.toString());
		sdk.userCenterEntered = false;
		SDKHelper.openUserCenter();
		assertTrue(sdk.userCenterEntered);
	}

	@Test
	public void exitEndsTheProcessOnlyWhenTheUserLeaves() {
		// -703 (stay) is handled and leaves the process alive. -702 (leave) is handled and kills
		// it.
		sdk.exitChoice = -703;
		assertTrue(SDKHelper.onExit());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		sdk.exitChoice = -702;
		assertTrue(SDKHelper.onExit());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void resourcesAreFoundByNameOrLowerCase() {
		// "DefaultUserName" still finds defaultusername, so a name is also tried in lower case. A
		// missing name gives -1.
		assertEquals(R.string.defaultusername, ResourceHelper.getResourceID("string", "DefaultUserName"));
		assertEquals(-1, ResourceHelper.getResourceID("raw", "startshow"));
	}
}
