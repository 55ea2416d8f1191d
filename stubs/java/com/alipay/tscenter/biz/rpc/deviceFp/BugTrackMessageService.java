package com.alipay.tscenter.biz.rpc.deviceFp;

/** Stand-in for the Alipay SDK's bug-track log RPC interface: takes a log, answers JSON {"success": bool}. */
public interface BugTrackMessageService {
    String logCollect(String logContent);
}
