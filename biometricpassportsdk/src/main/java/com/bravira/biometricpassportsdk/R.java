package com.bravira.biometricpassportsdk;

public final class R
{
	/**
	 * This class should not be instantiated.
	*/
	private R()
	{
	}
	
	public static final class string
	{
		private string()
		{
		}
		
		public static int app_name = 0;
	};
};
