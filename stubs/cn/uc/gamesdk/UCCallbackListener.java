package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's listener: the SDK's answer, a status code and its data. */
public interface UCCallbackListener<T> {
	void callback(int statuscode, T data);
}
