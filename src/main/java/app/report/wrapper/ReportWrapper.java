package app.report.wrapper;

import app.report.model.ReportRequestModel;
import app.report.model.ReportResponse;

import org.json.JSONException;

/**
 * 上报客户端包装类接口
 *
 */
public interface ReportWrapper {

	/**
	 * 数据上报服务
	 */
	public ReportResponse submitReport(ReportRequestModel requestModel) throws InterruptedException;

	/**
	 * 采集日志
	 */
	public boolean logCollect(String logContent) throws JSONException;

}
