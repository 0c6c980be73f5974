/* Stand-in for the UC game SDK's switches of two optional features. */
package cn.uc.gamesdk.info;

public class FeatureSwitch {

	public final boolean first;
	public final boolean second;

	public FeatureSwitch(boolean first, boolean second) {
		this.first = first;
		this.second = second;
	}
}
