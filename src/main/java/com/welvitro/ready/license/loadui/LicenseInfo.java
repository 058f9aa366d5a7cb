/*
 * A read-only view of a license's limits, trial flag and id, where -1 means there is no time, VU
 * or agent limit, and no raw-data limit is 100.
 */
package com.welvitro.ready.license.loadui;

public interface LicenseInfo {
  final static public long NO_TIME_LIMIT = -1L;
    final static public long NO_VU_LIMIT = -1L;
    final static public long NO_AGENT_LIMIT = -1L;
    final static public long NO_RAWDATA_LIMIT = 100L;

    long getTimeLimit();

    long getVuLimit();

    long getAgentLimit();

    long getRawDataLimit();

    String getAgentLimitMessage();

    String getRawDataLimitMessage();

    boolean isTrial();

    String getLicenseId();
}
