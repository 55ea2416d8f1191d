/*
 * Report reply model; getBalance falls back to "0" when no balance is set.
 */
package app.report.model;

import app.util.ReportUtils;

public class ReportResponse extends BaseResult {

	public String nickname;

	public String balance;

	public String ticket = "";

	public String resultToken;

	public String extra;

	public String sign;

	public String successFlag;

	public String errorMessage;

	public String resultCode;

	public String getBalance() {
		return balance == null ? "0" : balance;
	}

	/**
	 * 是否成功
	 */
	public boolean isSuccess() {
		// This reads only successFlag, separately from the inherited success field that
		// getStatusCode checks.
		return "1".equals(this.successFlag);
	}

	/**
	 * 获取状态码：1 成功，2 失败，3 appkey 错误
	 */
	public int getStatusCode() {
		// A success with a blank resultCode still yields 2.
		if (this.success) {
			return ReportUtils.isBlank(this.resultCode) ? 2 : 1;
		}
		return "APPKEY_ERROR".equals(this.errorCode) ? 3 : 2;
	}

}
