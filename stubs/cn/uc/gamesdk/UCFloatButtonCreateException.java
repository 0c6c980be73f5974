package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's error for a float button shown before it is created. */
public class UCFloatButtonCreateException extends Exception {
}
