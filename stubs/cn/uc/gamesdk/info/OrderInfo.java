package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK's order, which a payment answers with. */
public class OrderInfo {
}
