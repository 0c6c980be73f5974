/* Stand-in for the UC game SDK's error for a float button shown before it is created. */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
