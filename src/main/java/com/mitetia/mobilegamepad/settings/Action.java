/*
 * Operation passed with each queued command; the senders here all use set.
 */
package com.mitetia.mobilegamepad.settings;

public enum Action
{
	get,
	set
}
