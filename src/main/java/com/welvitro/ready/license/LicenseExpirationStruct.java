/*
 * Holds the expiration details of one licensed module: days left, whether the license is
 * professional, its license id and an email. The constructors set every field, and only the
 * license id can be changed afterwards, through its setter.
 */
package com.welvitro.ready.license;

import com.welvitro.ready.license.protection.LicensedModule;

public class LicenseExpirationStruct {

	private LicensedModule module;
	private long daysLeft;
	private boolean professional;
	private String licenseId;
	private String email;

	public LicenseExpirationStruct(LicensedModule module, long daysLeft, boolean professional, String licenseId) {
		// This shorter form stores an empty string as the email rather than null.
		this(module, daysLeft, professional, licenseId, "");
	}

	public LicenseExpirationStruct(LicensedModule module, long daysLeft, boolean professional, String licenseId, String email) {
		super();
		this.module = module;
		this.daysLeft = daysLeft;
		this.professional = professional;
		setLicenseId(licenseId);
		this.email = email;
	}

	public LicensedModule getLicensedModule() {
		return module;
	}

	public long getDaysLeft() {
		return daysLeft;
	}

	public boolean isProfessional() {
		return professional;
	}

	public String getLicenseId() {
		return licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	public String getEmail() {
		return email;
	}

}
