/* Stand-in for the UC game SDK's listener: the SDK's answer, a status code and its data. */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
