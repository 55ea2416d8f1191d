/*
 * Runnable that reportData starts on its own thread. It calls the report service once and stores
 * the outcome in the shared lastResult, where the waiting caller picks it up.
 */
package app.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import app.util.ReportUtils;

public class ReportTask implements Runnable {

	public final DataReportRequest request;

	public final ReportClientImpl reportClientImpl;

	public ReportTask(ReportClientImpl reportClientImpl, DataReportRequest request) {
		this.request = request;
		this.reportClientImpl = reportClientImpl;
	}

	@Override
	public void run() {
		try {
			ReportClientImpl.setLastResult(ReportClientImpl.getReportService(reportClientImpl).reportData(request));
		} catch (Throwable e) {
			ReportClientImpl.setLastResult(new DataReportResult());
			ReportClientImpl.getLastResult().success = false;
			ReportClientImpl.getLastResult().resultCode = "static data rpc upload error, " + ReportUtils.throwableToString(e);
			new StringBuilder("rpc failed:").append(ReportUtils.throwableToString(e));
		}
	}
}
