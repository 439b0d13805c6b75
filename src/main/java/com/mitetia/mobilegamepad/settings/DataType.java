/*
 * Payload category of a queued command; the senders here use keysData and generalData.
 */
package com.mitetia.mobilegamepad.settings;

public enum DataType
{
	keysData,
	mouseData,
	accelData,
	gyroData,
	settingsData,
	generalData
}
