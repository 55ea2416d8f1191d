/*
 * Entry points for getting the report client or its wrapper. Each returns null for a null context
 * and otherwise hands back a process-wide singleton.
 */
package app.report;

import android.content.Context;

import app.report.wrapper.ReportWrapper;
import app.report.wrapper.ReportWrapperImpl;

public class ReportClientFactory {

	/**
	 * 创建上报客户端
	 */
	public static ReportClient createClient(Context context, String appKey) {
		if (context == null) {
			return null;
		}
		
		// Later calls get the instance built by the first call, whatever appKey they pass.
		return ReportClientImpl.getInstance(context, appKey);
	}

	/**
	 * 创建上报客户端包装类
	 */
	public static ReportWrapper createWrapper(Context context, String appKey) {
		if (context == null) {
			return null;
		}

		return ReportWrapperImpl.getInstance(context, appKey);
	}

	/**
	 * 获取默认的appKey
	 */
	public static String getDefaultKey() {
		return null;
	}

}
