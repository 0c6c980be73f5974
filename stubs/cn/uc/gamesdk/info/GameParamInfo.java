/* Stand-in for the UC game SDK's game parameters. */
package cn.uc.gamesdk.info;

public class GameParamInfo {

	private int mGameId = 0;
	private FeatureSwitch mFeatureSwitch = null;

	public void setGameId(int gameId) {
		mGameId = gameId;
	}

	public int getGameId() {
		return mGameId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		mFeatureSwitch = featureSwitch;
	}
}
