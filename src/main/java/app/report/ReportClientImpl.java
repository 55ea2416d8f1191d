/*
 * Report client that talks to remote log-collection and data-report services, both built from one
 * RPC client configured with the appKey. reportData starts a ReportTask thread and then polls the
 * static lastResult until the task stores a value or the time budget runs out. logCollect calls
 * its service directly and reads the success flag from the JSON reply.
 */
package app.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.util.ReportUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClientImpl implements ReportClient {
	public static ReportClientImpl instance = null;
	
	public w rpcClient = null;
	public BugTrackMessageService bugTrackService = null;
	public DataReportService reportService = null;

	/**
	 * Volatile because ReportTask writes it from another thread while reportData polls it.
	 */
	public static volatile DataReportResult lastResult = null;

	public ReportClientImpl(Context context, String appKey) {
		// Both services are created with this one config, so they share the same appKey.
		aa clientConfig = new aa();
		clientConfig.a(appKey);
		rpcClient = new h(context);
		// 日志采集
		bugTrackService = rpcClient.a(BugTrackMessageService.class, clientConfig);
		// 数据上报
		reportService = rpcClient.a(DataReportService.class, clientConfig);
	}
	
	/**
	 * Synchronized so two concurrent first calls still create a single instance.
	 */
	public synchronized static ReportClientImpl getInstance(Context context, String appKey) {
		if (instance == null) {
			instance = new ReportClientImpl(context, appKey);
		}
		return instance;
	}
	
	/**
	 * 数据上报
	 */
	@Override
	public synchronized DataReportResult reportData(DataReportRequest request) throws InterruptedException {
		if (request == null) {
			return null;
		}

        if (reportService != null) {
			// Cleared before the task starts so the poll below only stops on this call's result;
			// calls wait for each other, since lastResult is shared static state.
			lastResult = null;
			new Thread(new ReportTask(this, request)).start();
			// The loop starts with a 300000 ms budget and subtracts 50 per sleep, so it makes at
			// most 6001 sleeps, about five minutes. If the task never reports, null is returned.
			for (int i = 300000; lastResult == null && i >= 0; ) {
				Thread.sleep(50L);
				i -= 50;
			}
        }

		return lastResult;
	}

	/**
	 * Bugtrack日志采集
	 */
	@Override
	public boolean logCollect(String logContent) throws JSONException {
		if(ReportUtils.isBlank(logContent)) {
			return false;
		}
		if(bugTrackService == null) {
			return false;
		}
		String collectResult = null;
		try {
			// Any Throwable from the RPC leaves collectResult null, and the method then returns
			// false.
			collectResult = bugTrackService.logCollect(ReportUtils.prepareLogContent(logContent));
		} catch (Throwable ignored) {
		}
		boolean result = false;
		if(!ReportUtils.isBlank(collectResult)) {
			JSONObject resultJson = new JSONObject(collectResult);
			// If the success key is missing, JSONException reaches the caller.
			result = (Boolean)resultJson.get("success");
		}
		return result;
	}

	public static DataReportService getReportService(ReportClientImpl client) {
		return client.reportService;
	}

	public static DataReportResult getLastResult() {
		return lastResult;
	}

	/**
	 * Returns its argument so the caller can use the stored value straight away.
	 */
	public static DataReportResult setLastResult(DataReportResult result) {
		lastResult = result;
		return result;
	}

}
