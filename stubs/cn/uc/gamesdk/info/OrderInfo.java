/* Stand-in for the UC game SDK's order, which a payment answers with. */
package cn.uc.gamesdk.info;

public class OrderInfo {
}
