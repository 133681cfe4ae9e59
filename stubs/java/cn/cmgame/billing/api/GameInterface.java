/*
 * Stand-in for the billing and sign-in SDK (not rebuilt), with only the members that the game
 * calls. It answers unpaid: doBilling reports result 2 unless a test set billingResult; the auth
 * state is 0 and music is on unless a test set them. Each initializeApp starts from these values.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	static final String TAG = "GameInterface";

	/** Set by tests only: the result that doBilling reports. */
	public static int billingResult;
	/** Set by tests only: the value of getGamePlayerAuthState. */
	public static int authState;
	/** Set by tests only: the value of isMusicEnabled. */
	public static boolean musicEnabled;

	static final Set<String> activated = new HashSet<String>();

	public static void initializeApp(Activity activity) {
		billingResult = 2;
		authState = 0;
		musicEnabled = true;
		activated.clear();
		Log.i(TAG, "initializeApp " + activity);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	public static void viewMoreGames(Context context) {
		Log.i(TAG, "viewMoreGames " + context);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static int getGamePlayerAuthState() {
		return authState;
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activated.contains(billingIndex);
	}

	/** A paid billing that is not repeatable activates its billing point. */
	public static void doBilling(Context context, boolean isUseSim, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		if (billingResult == 1 && !isRepeated) {
			activated.add(billingIndex);
		}
		callback.onResult(billingResult, billingIndex, null);
	}
}
