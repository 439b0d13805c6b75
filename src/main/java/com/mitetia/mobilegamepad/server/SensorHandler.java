/*
 * Turns accelerometer readings into key press and release commands for the command queue. Each
 * reading is smoothed, and at most one sample per 10 ms becomes a pitch and a roll value. Pitch
 * drives keys 2 and 3 when the accelerometer setting is on, roll drives keys 4 and 5 when the
 * gyroscope setting is on. lastPitch and lastRoll keep the previous sample for the rise-or-fall
 * tests.
 */
package com.mitetia.mobilegamepad.server;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.mitetia.mobilegamepad.GameState;
import com.mitetia.mobilegamepad.command.CommandQueue;
import com.mitetia.mobilegamepad.settings.Action;
import com.mitetia.mobilegamepad.settings.DataType;

public class SensorHandler
{
	private boolean enabled = true;
	private CommandQueue commandQueue;
	private float[] history = new float[12];
	private float roll, pitch;
	private long lastSampleTime;
	private boolean rollActive = false;
	private boolean pitchActive = false;
	private float lastRoll = 0;
	private float lastPitch = 0;
	private float zAxis = 0;
	/**
	 * threshold is the smallest change since the last sample that presses a key; tolerance sets
	 * the opposite change that releases it, scaled by 20 and 35 for the two roll keys.
	 */
	private float threshold = .02f;
	private float tolerance = .02f;
	private final float smoothing = 0.8f;
	private float[] smoothed = new float[3];
	private boolean resetSent = false;
	//pitch: -, +
	//roll: rotate right, rotate left
	private boolean[] keyStates = new boolean[4];
	
	public SensorHandler (CommandQueue commandQueue)
	{
		this.commandQueue = commandQueue;
		lastSampleTime = System.currentTimeMillis();
	}
	
	private float lowPass(float newValue, float lastValue)
	{
		// Keeps 80 percent of the old value: old 0 and new 5 give 1.0, so a steady 5 takes several
		// samples to come near 5.
		return (smoothing * lastValue) + ((1 - smoothing) * newValue);
	}
	
	/**
	 * Releases all four keys that this class can press, so the next tilt presses them again.
	 */
	private void resetKeys()
	{
		commandQueue.send(Action.set, DataType.keysData, "2:1");
		commandQueue.send(Action.set, DataType.keysData, "3:1");
		commandQueue.send(Action.set, DataType.keysData, "4:1");
		commandQueue.send(Action.set, DataType.keysData, "5:1");		
		// keyStates mirrors what was last sent so each press or release goes out once; index 0
		// tracks key 3, 1 key 2, 2 key 4 and 3 key 5.
		keyStates[0] = keyStates[1] = keyStates[2] = keyStates[3] = false;
	}
	
	public void setTolerance(float value)
	{
		tolerance = value;
	}
		
	public void onSensorEvent(SensorEvent event) 
	{
		// Only accelerometer events are handled; other sensor types change nothing.
		switch(event.sensor.getType()) 
		{
			case Sensor.TYPE_ACCELEROMETER: if (!GameState.settings.accelerometer && !GameState.settings.gyroscope)
											{
												return;
											}
											
											// Until the game is ready all keys are released once;
											// resetSent clears on the next processed sample, so
											// each not-ready spell resets again.
											if (!GameState.ready)
											{
												if (!resetSent)
												{
													resetKeys();
													resetSent = true;
												}
												
												return;
											}

											smoothed[0] = lowPass(event.values[0], smoothed[0]);
											smoothed[1] = lowPass(event.values[1], smoothed[1]);
											smoothed[2] = lowPass(event.values[2], smoothed[2]);
											
											long curTime = System.currentTimeMillis();
											
											//limit event processing to once every 10ms 
											if ((curTime - lastSampleTime) > 10)
											{
												lastSampleTime = curTime;
												System.arraycopy(smoothed, 0, history, 0, 3);
												resetSent = false;
												roll = history[0];
												pitch = history[1];
												zAxis = history[2];
												
												// Roll maps the x reading to its distance from 10: x
												// = 4 gives 6, x = 9 gives 1, negative x gives 10
												// and negative z forces 0.
												if (zAxis < 0)
												{
													roll = 10;
												}
												else if (roll < 0)
												{
													roll = 0;
												}
												
												roll = 10 - Math.abs(roll);
												
												if (GameState.settings.accelerometer)
												{										
													// Above 1, key 3 is pressed after a rise of at least
													// threshold and released after a fall of more than
													// tolerance; below 1 the same is mirrored for key 2.
													// Exactly 1 releases both after activity.
													if (pitch > 1)
													{
														//Forward acceleration
														if (pitch >= (lastPitch + threshold))
														{
															if (!keyStates[0]) commandQueue.send(Action.set, DataType.keysData, "3:0"); //down
															keyStates[0] = true;
														}
														else
														{
															if ((lastPitch - pitch) > tolerance)
															{
																if (keyStates[0]) commandQueue.send(Action.set, DataType.keysData, "3:1"); //up
																keyStates[0] = false;
															}
														}
														
														pitchActive = true;
													}
													else if (pitch < 1)
													{
														//Reverse acceleration
														if (pitch <= (lastPitch - threshold))
														{
															if (!keyStates[1]) commandQueue.send(Action.set, DataType.keysData, "2:0");  //down
															keyStates[1] = true;
														}
														else
														{
															// Key 2 is released only after pitch rises by more
															// than tolerance.
															if ((lastPitch - pitch) < -tolerance)
															{
																if (keyStates[1]) commandQueue.send(Action.set, DataType.keysData, "2:1"); //up
																keyStates[1] = false;
															}
														}
														
														pitchActive = true;
													}
													else if (pitchActive) //stabilizing
													{
														if (keyStates[0]) commandQueue.send(Action.set, DataType.keysData, "3:1");
														if (keyStates[1]) commandQueue.send(Action.set, DataType.keysData, "2:1");
														keyStates[1] = keyStates[0] = false;
														pitchActive = false;
													}
												}
												
												if (GameState.settings.gyroscope)
												{
													// Between 2.5 and 3.5 is a dead zone that releases
													// both roll keys; with tolerance 0.02, key 4
													// releases after roll drops more than 0.4 and key 5
													// after it rises more than 0.7.
													if (roll > 3.5)
													{
														//Right turn
														if (roll > (lastRoll + threshold))
														{
															if (!keyStates[2]) commandQueue.send(Action.set, DataType.keysData, "4:0");  //left
															keyStates[2] = true;
														}
														else
														{
															if ((lastRoll - roll) > (20 * tolerance))
															{
																if (keyStates[2]) commandQueue.send(Action.set, DataType.keysData, "4:1");  //left
																keyStates[2] = false;
															}
														}
														
														rollActive = true;
													}
													else if (roll < 2.5)
													{
														//Left turn
														if (roll <= (lastRoll - threshold))
														{
															if (!keyStates[3]) commandQueue.send(Action.set, DataType.keysData, "5:0"); //right
															keyStates[3] = true;
														}
														else
														{
															if ((lastRoll - roll) < (-35 * tolerance))
															{
																if (keyStates[3]) commandQueue.send(Action.set, DataType.keysData, "5:1"); //right
																keyStates[3] = false;
															}
														}
														
														rollActive = true;
													}
													else if (rollActive) //stabilizing
													{
														if (keyStates[2]) commandQueue.send(Action.set, DataType.keysData, "4:1");
														if (keyStates[3]) commandQueue.send(Action.set, DataType.keysData, "5:1");
														keyStates[3] = keyStates[2] = false;
														rollActive = false;
													}
												}
												
												// Kept only for processed samples, so each
												// comparison spans at least 10 ms of change.
												lastRoll = roll;
												lastPitch = pitch;
											}
			break;
		}
	}
}
