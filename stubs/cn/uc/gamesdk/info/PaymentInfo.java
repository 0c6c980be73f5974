/* Stand-in for the UC game SDK's payment request. */
package cn.uc.gamesdk.info;

public class PaymentInfo {

	public String customInfo;
	public int serverId;
	public String roleId;
	public String roleName;
	public float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
