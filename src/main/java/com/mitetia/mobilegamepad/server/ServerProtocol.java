/*
 * Parses pipe-separated server messages whose first field is a numeric type: 100 opens the game
 * list, 200 sets the volume level and 1010 carries the server version, which is checked against
 * 1.1.0.0.
 */
package com.mitetia.mobilegamepad.server;

import com.mitetia.mobilegamepad.MainActivity;
import com.mitetia.mobilegamepad.GameState;
import com.mitetia.mobilegamepad.settings.ServerException;

public class ServerProtocol 
{
	MainActivity activity;
	private String serverVersion;
	private int messageCount;
	
	public ServerProtocol (MainActivity activity)
	{
		this.activity = activity;
	}
	
	private int parseVersion(String version)
	{
		int parsedVersion = 0;
		if (version != null)
		{
			parsedVersion = Integer.parseInt(version.replace(".", ""));
		}
		return parsedVersion;
	}
	
	private void showGameList (String gameList)
	{
		// Names are colon-separated; their order gives the index sent back on selection.
		final String[] games = gameList.split("[:]");
		activity.runOnUiThread(new GameListDialog(this, games));
	}
	
	public void checkVersion (int version)
	{
		if (version < Integer.parseInt("1.1.0.0".replace(".", "")))
		{
			if (activity.connection != null && activity.connection.getErrorListener() != null)
			{
				activity.connection.getErrorListener().onError(new ServerException("Mobile Gamepad server version 1.1.0.0 is required.\nPlease download the new version from:\nhttp://server.example/download",
						true));
			}
		}
	}
	
	public void handleMessage(String data)
	{
		if (data != null)
		{
			final String nData[] = data.split("[|]");
			int messageType = Integer.valueOf(nData[0]);
			
			// If the first message is not a version reply and no version is known, checkVersion(0)
			// reports the too-old error.
			if (messageCount == 0)
			{
				if (messageType != 1010 && serverVersion == null)
				{
					checkVersion(0);
				}
			}
			
			if (messageCount == 0)
			{
				messageCount ++;
			}
			
			switch (messageType)
			{
				case 100: if (nData.length > 1)
						  {
							showGameList(nData[1]);
						  }
						  else
						  {
							 activity.showNotification("Games list is empty"); 
						  }
				break;
				case 200: GameState.mainActivity.volumeLevel = Integer.valueOf(nData[1]);
				break;
				case 1010: if (nData.length > 1)
					       {
				    		  serverVersion = nData[1];  
				    		  checkVersion(parseVersion(serverVersion));
					       }
				break;
			}
		}
	}
}
