package app.report.model;

import java.util.Map;

/**
 * One data report: its kind, its data and the device's.
 */
public class ReportRequestModel {

	public String bizType;

	/**
	 * Handed to the RPC request as this same map.
	 */
	public Map<String, String> bizData;

	public Map<String, String> deviceData;

}
