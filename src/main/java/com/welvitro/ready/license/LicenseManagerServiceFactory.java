/*
 * Resolves license manager services for licensed modules from a Guice injector, using named
 * bindings: the module's name for the normal manager and a "raw_" prefixed name for the unwrapped
 * one. A static instance, replaced each time the constructor runs, backs the static license
 * checks, so a factory with its injector set must exist before those are called. SoapUIPro and
 * SoapUING both go to a single SoapUI manager, chosen by a static flag and kept in a field after
 * its first lookup, while other modules are looked up again on each call. A module with no binding
 * makes any lookup throw IllegalArgumentException.
 */
package com.welvitro.ready.license;

import com.google.inject.ConfigurationException;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.Arrays;
import java.util.List;

public class LicenseManagerServiceFactory {
	/**
	 * Overwritten by every constructor call, so static callers always use the most recently built
	 * factory.
	 */
	private static LicenseManagerServiceFactory instance = new LicenseManagerServiceFactory();
	/**
	 * True selects the wrapped SoapUING binding and false the raw SoapUIPro one; the flag is read
	 * on every call, so changing it later switches managers without clearing either cached field.
	 */
	private static boolean wrapSoapUILicenseManager = true;
	private LicenseManagerService soapUINgLicenseManager;
	private LicenseManagerService soapUIProLicenseManager;

	@Inject
	private Injector injector;

	public LicenseManagerServiceFactory() {
		instance = this;
	}

	public static LicenseManagerServiceFactory getInstance() {
		return instance;
	}

	public static boolean isValidSoapUIProLicensePresent() {
		// Both modules resolve to the same SoapUI manager through
		// getLicenseManagerServiceForModule.
		return isValidLicensePresentForAtLeastOneModule(LicensedModule.SoapUIPro, LicensedModule.SoapUING);
	}

	public static boolean isValidLoadUIProLicensePresent() {
		return isValidLicensePresentForAtLeastOneModule(LicensedModule.loadUI);
	}

	public static boolean isValidLicensePresentForAtLeastOneReadyApiModule() {
		return isValidLicensePresentForAtLeastOneModule(LicensedModule.getReadyApiLicensedModules());
	}

	public List<LicenseManagerService> getReadyApiLicenseManagers() {
		// All three managers are resolved when the list is built, so one unbound module makes the
		// whole call throw.
		return Arrays.asList(getSoapUILicenseManager(),
				getLicenseManagerServiceForModule(LicensedModule.loadUI),
				getLicenseManagerServiceForModule(LicensedModule.ServiceV));
	}

	public LicenseManagerService getSoapUILicenseManager() {
		return wrapSoapUILicenseManager ? getCachedSoapUINgLicenseManager() : getCachedSoapUIProLicenseManager();
	}

	private LicenseManagerService getCachedSoapUIProLicenseManager() {
		if (soapUIProLicenseManager == null) {
			soapUIProLicenseManager = lookupRawLicenseManagerService(LicensedModule.SoapUIPro);
		}
		return soapUIProLicenseManager;
	}

	private LicenseManagerService getCachedSoapUINgLicenseManager() {
		if (soapUINgLicenseManager == null) {
			soapUINgLicenseManager = lookupLicenseManagerService(LicensedModule.SoapUING);
		}
		return soapUINgLicenseManager;
	}

	/**
	 * Not a protected license manager: returns the raw SoapUIPro license manager.
	 */
	public LicenseManagerService getSoapUIProSecureLicenseManager() {
		return lookupRawLicenseManagerService(LicensedModule.SoapUIPro);
	}

	public LicenseManagerService getRawLicenseManagerServiceForModule(LicensedModule module) {
		return lookupRawLicenseManagerService(module);
	}

	public LicenseManagerService getLicenseManagerServiceForModule(LicensedModule module) {
		if (module == LicensedModule.SoapUIPro || module == LicensedModule.SoapUING) {
			return getSoapUILicenseManager();
		} else if (module == LicensedModule.ReadyAPIBundle) {
			return lookupRawLicenseManagerService(LicensedModule.ReadyAPIBundle);
		} else {
			return lookupLicenseManagerService(module);
		}
	}

	// Raw (unwrapped) license managers are bound under a "raw_" prefixed name
	private LicenseManagerService lookupRawLicenseManagerService(LicensedModule module) {
		try {
			// For example, SoapUIPro becomes the key named "raw_SoapUIPro".
			Key<LicenseManagerService> key = Key.get(LicenseManagerService.class, Names.named("raw_" + module.name()));
			return injector.getInstance(key);
		} catch (final ConfigurationException e) {
			// Guice signals a missing binding with ConfigurationException, which is rethrown with
			// the module's modern name so callers see an unsupported license.
			throw new IllegalArgumentException(module.getModernName() + " license is not supported.", e);
		}
	}

	private LicenseManagerService lookupLicenseManagerService(LicensedModule module) {
		try {
			Key<LicenseManagerService> key = Key.get(LicenseManagerService.class, Names.named(module.name()));
			return injector.getInstance(key);
		} catch (final ConfigurationException e) {
			throw new IllegalArgumentException(module.getModernName() + " license is not supported.", e);
		}
	}

	/**
	 * Stops at the first module that reports a valid license, and returns false when no modules
	 * are passed.
	 */
	public static boolean isValidLicensePresentForAtLeastOneModule(LicensedModule... modules) {
		for (LicensedModule module : modules) {
			if (instance.getLicenseManagerServiceForModule(module).isLicenseValid()) {
				return true;
			}
		}

		return false;
	}

	public boolean isAtLeastOneFloatingLicenseInUse() {
		for (LicensedModule module : LicensedModule.getReadyApiLicensedModules()) {
			if (getLicenseManagerServiceForModule(module).isFloatingLicense()) {
				return true;
			}
		}
		return false;
	}

	public boolean isAtLeastOneFileLicenseInUse() {
		for (LicensedModule module : LicensedModule.getReadyApiLicensedModules()) {
			LicenseManagerService lm = getLicenseManagerServiceForModule(module);
			// Counts as a file license only when license info exists, is professional and the
			// manager is not floating.
			if (lm.getLicenseInfo() != null && lm.getLicenseInfo().isProfessionalLicense() && !lm.isFloatingLicense()) {
				return true;
			}
		}
		return false;
	}

	public static void setWrapSoapUILicenseManager(boolean wrapSoapUILicenseManager) {
		LicenseManagerServiceFactory.wrapSoapUILicenseManager = wrapSoapUILicenseManager;
	}

	public void initLicenses() {
		// The validity results are discarded, so these calls matter only for whatever
		// isLicenseValid does while checking.
		getReadyApiLicenseManagers().forEach(LicenseManagerService::isLicenseValid);
		// The bundle is not in the list above, so its raw manager is checked separately.
		getRawLicenseManagerServiceForModule(LicensedModule.ReadyAPIBundle).isLicenseValid();
	}
}
