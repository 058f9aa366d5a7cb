package com.welvitro.ready.license.module;

/**
 * What a module's licence allows: the base features, a trial, or the professional ones.
 */
public enum ModuleLicenseType {
    BASE, TRIAL, PRO
}
